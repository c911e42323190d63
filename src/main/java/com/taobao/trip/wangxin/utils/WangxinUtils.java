package com.taobao.trip.wangxin.utils;

/**
 * Spm of the IM pages.
 */
public class WangxinUtils {
    private static final String SPM_AB = "181.13581947";

    /**
     * The full spm "a.b.c.d" of a block (c) and its item (d) on the IM pages.
     */
    public static String buildSpmId(String spmC, String spmD) {
        return SPM_AB + "." + spmC + "." + spmD;
    }
}
