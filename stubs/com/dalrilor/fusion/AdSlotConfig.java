// Stand-in for com.dalrilor.fusion.AdSlotConfig of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion;

public class AdSlotConfig {
}
