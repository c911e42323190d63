package com.zenvelix.android.so.util;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import mivevan.android.uniapi.UniApi;

import java.io.File;

/**
 * Loading native libraries by name or path.
 */
public class SoUtils {

    /** Whether the process runs 64-bit. */
    public static boolean isART64(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Process.is64Bit() : Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** The name System.loadLibrary takes: "libfoo.so" gives "foo"; "" when it is not such a name. */
    public static String getMiddleName(String libName) {
        if (TextUtils.isEmpty(libName) || !libName.startsWith("lib") || !libName.endsWith(".so")) {
            return "";
        }
        return libName.substring(3, libName.length() - 3);
    }

    /** Loads a library packed in the apk. */
    public static boolean loadSoFromNativePath(String libName) {
        String middleName = getMiddleName(libName);
        if (TextUtils.isEmpty(middleName)) {
            return false;
        }
        try {
            System.loadLibrary(middleName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            UniApi.getLogger().w("ZenvelixSo", "loadLibrary " + libName + ": " + e.getMessage());
            return false;
        }
    }

    public static boolean loadSoByAbsPath(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            System.load(file.getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            UniApi.getLogger().w("ZenvelixSo", "load " + file + ": " + e.getMessage());
            return false;
        }
    }
}
