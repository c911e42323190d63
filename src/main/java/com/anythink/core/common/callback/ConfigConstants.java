/*
 * Holds static configuration values: key strings from StringDecoder, a value from TextCodec, and
 * service addresses in ApiEndpoints. Callers read these fields directly; there are no methods.
 * Each nested class is initialized the first time one of its fields is used, independently of the
 * outer class, so its decoders and HostUrls run at that point. Most nested classes declare no
 * members.
 */
package com.anythink.core.common.callback;

import com.anythink.core.common.network.HostUrls;
import com.anythink.core.common.util.StringDecoder;
import com.anythink.core.common.util.TextCodec;

public final class ConfigConstants {
    /**
     * Final and computed once, when ConfigConstants is first initialized.
     */
    public static final String emptyValue = TextCodec.decode("");

    /**
     * These fields are public and not final, so any code can reassign them after StringDecoder
     * sets them at class initialization.
     */
    public static final class ConfigKeys {
        public static String key1 = StringDecoder.decode("");
        public static String key2 = StringDecoder.decode("");
        public static String key3 = StringDecoder.decode("");
        public static String key4 = StringDecoder.decode("");
        public static String key5 = StringDecoder.decode("");
        public static String key6 = StringDecoder.decode("");
        public static String key7 = StringDecoder.decode("");
        public static String key8 = StringDecoder.decode("");
    }

    /**
     * The empty group classes below have no fields or methods; referring to them triggers no work.
     */
    public static final class ConfigGroup1 {
    }

    public static final class ConfigGroup2 {
    }

    public static final class ConfigGroup3 {
    }

    public static final class ConfigGroup4 {
    }

    public static final class ConfigGroup5 {
    }

    public static final class ConfigGroup6 {

        public static final class SubGroup1 {
        }

        public static final class SubGroup2 {
        }
    }

    public static final class ConfigGroup7 {
    }

    public static final class ConfigGroup8 {
    }

    public static final class ConfigGroup9 {
    }

    public static final class ConfigGroup10 {
    }

    public static final class ConfigGroup11 {
    }

    public static final class ConfigGroup12 {
    }

    /**
     * Deprecated, so the compiler warns wherever this class is used.
     */
    @Deprecated
    public static final class ConfigGroup13 {
    }

    public static final class ConfigGroup14 {
    }

    public static final class ConfigGroup15 {
    }

    public static final class ConfigGroup16 {
    }

    public static final class ConfigGroup17 {
    }

    public static final class ConfigGroup18 {
    }

    public static final class ConfigGroup19 {
    }

    public static final class ConfigGroup20 {
    }

    public static final class ConfigGroup21 {
    }

    @Deprecated
    public static final class ConfigGroup22 {
    }

    public static final class ConfigGroup23 {
    }

    public static final class ConfigGroup24 {
    }

    /**
     * The static block assigns the blank final fields declared after it. Java allows assignment by
     * simple name before the declaration. It forbids reading by simple name before the
     * declaration, which is why reads in the block use the qualified ApiEndpoints name.
     */
    public static final class ApiEndpoints {

        static {
            String firstFallbackUrl = HostUrls.fallbackUrl1;
            appUrl = "https://api.adsdk.example/v2/open/app";
            placementUrl = "https://api.adsdk.example/v2/open/placement";
            realtimeWaterfallUrl = "https://ss.adsdk.example/sdk/realtime_waterfall";
            daUrl = "https://da.adsdk.example/v1/open/da";
            tkUrl = "https://tk.adsdk.example/v1/open/tk";
            // Copies the HostUrls references at the moment ApiEndpoints initializes, first
            // initializing HostUrls if needed. If a HostUrls field is reassigned later, the copy
            // here keeps the earlier value.
            fallbackUrl1 = HostUrls.fallbackUrl1;
            fallbackUrl2 = HostUrls.fallbackUrl2;
            fallbackUrl3 = HostUrls.fallbackUrl3;
            fallbackUrl4 = HostUrls.fallbackUrl4;
            fallbackUrl5 = HostUrls.fallbackUrl5;
            fallbackUrl6 = HostUrls.fallbackUrl6;
            fallbackUrl7 = HostUrls.fallbackUrl7;
            fallbackUrl8 = HostUrls.fallbackUrl8;
            plWaterfallUrl = "https://api.adsdk.example/v2/open/pl_wf";
            fallbackUrl9 = HostUrls.fallbackUrl9;
            ApiEndpoints.appUrl.replace("https", "http");
            ApiEndpoints.placementUrl.replace("https", "http");
            ApiEndpoints.realtimeWaterfallUrl.replace("https", "http");
            ApiEndpoints.daUrl.replace("https", "http");
            ApiEndpoints.tkUrl.replace("https", "http");
            ApiEndpoints.fallbackUrl1.replace("https", "http");
            ApiEndpoints.fallbackUrl2.replace("https", "http");
            ApiEndpoints.fallbackUrl3.replace("https", "http");
            ApiEndpoints.fallbackUrl4.replace("https", "http");
            ApiEndpoints.fallbackUrl5.replace("https", "http");
            ApiEndpoints.fallbackUrl6.replace("https", "http");
            ApiEndpoints.fallbackUrl7.replace("https", "http");
            ApiEndpoints.plWaterfallUrl.replace("https", "http");
            ApiEndpoints.fallbackUrl9.replace("https", "http");
        }

        /**
         * Each final field here must be assigned exactly once in the static block above, or the
         * class does not compile.
         */
        public static final String appUrl;
        public static final String placementUrl;
        public static final String realtimeWaterfallUrl;
        public static final String daUrl;
        public static final String tkUrl;
        public static final String fallbackUrl1;
        public static final String fallbackUrl2;
        public static final String fallbackUrl3;
        public static final String fallbackUrl4;
        public static final String fallbackUrl5;
        public static final String fallbackUrl6;
        public static final String fallbackUrl7;
        public static final String fallbackUrl8;
        public static final String plWaterfallUrl;
        public static final String fallbackUrl9;
        // Hidden in the SDK behind a decoder this tree does not have: nothing is decoded, so they stay null.
        public static String appId;
        /**
         * Not final, so these fields remain null until other code assigns them.
         */
        public static String networkName;
        public static String logoUrl;
        public static String splashUrl;
        public static String countryCode;
        public static String dataPolicyUrl;
    }

    public static final class ConfigGroup25 {
    }

    public static final class ConfigGroup26 {
    }

    public static final class ConfigGroup27 {
    }

    public static final class ConfigGroup28 {
    }

    public static final class ConfigGroup29 {
    }

    // Hidden behind the same missing decoder: nothing is decoded, so the address stays null.
    public static final class Api {
        public static String CUSTOM_DATA_URL;
    }
}
