// Stand-in for com.cmic.mixsdk.MixSdkVersion of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.mixsdk;

public class MixSdkVersion {
    public static int versionCode;
}
