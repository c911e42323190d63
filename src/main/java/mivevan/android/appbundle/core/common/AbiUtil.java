package mivevan.android.appbundle.core.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * ABI facts of the running app.
 */
public final class AbiUtil {

    private AbiUtil() {
    }

    /**
     * Whether the app runs with a compat ABI: its native libraries are of another instruction set
     * than the device's primary one (e.g. 32-bit arm libraries on a 64-bit device).
     */
    public static boolean isCompatAbi(Context context) {
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        if (libDir == null || Build.SUPPORTED_ABIS.length == 0) {
            return false;
        }
        String appIsa = new File(libDir).getName();
        return !instructionSet(Build.SUPPORTED_ABIS[0]).equals(appIsa);
    }

    /** The directory name the platform gives libraries of the ABI ("arm", "arm64", "x86", "x86_64"). */
    static String instructionSet(String abi) {
        if (abi.startsWith("arm64")) {
            return "arm64";
        }
        if (abi.startsWith("armeabi")) {
            return "arm";
        }
        return abi;
    }
}
