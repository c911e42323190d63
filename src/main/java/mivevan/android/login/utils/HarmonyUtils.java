package mivevan.android.login.utils;

/**
 * HarmonyOS checks of the login service.
 */
public final class HarmonyUtils {

    private HarmonyUtils() {
    }

    /** True on HarmonyOS, whose system build class names the OS brand "harmony". */
    public static boolean isSupportInitHarmony() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand instanceof String && "harmony".equalsIgnoreCase((String) osBrand);
        } catch (Throwable e) {
            return false;
        }
    }
}
