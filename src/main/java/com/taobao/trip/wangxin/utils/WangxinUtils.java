package com.taobao.trip.wangxin.utils;

import mivevan.android.environment.EnvConstant;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;

/**
 * Spm of the IM pages, and the environment values the message SDK is set up with.
 */
public class WangxinUtils {
    private static final String SPM_AB = "181.13581947";

    /**
     * The full spm "a.b.c.d" of a block (c) and its item (d) on the IM pages.
     */
    public static String buildSpmId(String spmC, String spmD) {
        return SPM_AB + "." + spmC + "." + spmD;
    }

    /**
     * The code of the server environment the app talks to, as the app hands it on (the
     * EnvConstant ordinal); RELEASE when the environment is not known.
     */
    public static int getEnvCode() {
        Environment environment = GetIt.get(Environment.class);
        EnvConstant env = environment != null ? environment.getEnv() : null;
        return (env != null ? env : EnvConstant.RELEASE).ordinal();
    }

    /** The app key the message channels name this app by: the app's own key. */
    public static String getAppKey2() {
        Environment environment = GetIt.get(Environment.class);
        return environment != null ? environment.getAppKey() : null;
    }
}
