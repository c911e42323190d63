// Stand-in for com.dalrilor.ad.spec.AdSpec of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.spec;

public class AdSpec {
}
