// Stand-in for com.dalrilor.fusion.model.AdPlusConfig of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.model;

public class AdPlusConfig {
}
