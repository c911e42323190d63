// Stand-in for com.dalrilor.ad.model.types.PlatformType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model.types;

public class PlatformType {
    public static int PLATFORM_ANDROID;
}
