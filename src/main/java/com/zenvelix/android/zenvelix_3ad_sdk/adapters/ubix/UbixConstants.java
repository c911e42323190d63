package com.zenvelix.android.zenvelix_3ad_sdk.adapters.ubix;

/**
 * UBiX SDK Constants
 *
 * Constants related to UBiX SDK integration
 */
public class UbixConstants {

    /**
     * Set as the app ID on every interstitial load before the SDK starts.
     */
    public static final String UBIX_APP_ID = "YOUR_UBIX_APP_ID";

    public static final String UBIX_PLATFORM_ID = "103114";

    /** Platform name for UBiX SDK */
    public static final String UBIX_PLATFORM_NAME = "UBiX";
}
