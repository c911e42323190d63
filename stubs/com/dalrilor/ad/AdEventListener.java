// Stand-in for com.dalrilor.ad.AdEventListener of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad;

public interface AdEventListener {
}
