/*
 * Shared names for the config namespace, the preference files and keys, and the default limits for
 * DmInsightOrangeHandler: a cutoff of 5000 milliseconds and an entry bound of 21, which lets at
 * most 20 recent configurations be listed.
 */
package com.taobao.android.dm.insight;

public class DmInsightConstants {

    public static final String TAG = "DmInsight";

    public static final String ORANGE_NAMESPACE = "dminsight";
    public static final String SPNAME = "dminsight";

    public static final String ORANGE_EFFECTIVE_TIME_RANGE_KEY = "orange_effective_time_range";
    public static final Integer ORANGE_EFFECTIVE_TIME_RANGE_DEFAULT = 5000;

    public static final String ORANGE_EFFECTIVE_NUMBER_KEY = "orange_effective_number";
    public static final Integer ORANGE_EFFECTIVE_NUMBER_DEFAULT = 21;

    public static final String INSTANT_PATCH_EFFECTIVE_VERSION = "instantpatch_effective_version";
    public static String INSTANT_PATCH_SP = "instant_patch";
}
