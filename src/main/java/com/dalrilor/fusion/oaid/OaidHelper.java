/*
 * Picks a way to read the OAID from Build.MANUFACTURER and Build.BRAND, plus two system
 * properties, and sends the result to one OaidCallback. getOaid runs on the caller's thread. Some
 * branches call a client with the callback directly, others take a returned value that getOaid
 * then reports. The rest go to loadOaidAsync, which starts a thread and repeats its own vendor
 * test. A device that matches no branch gets no callback at all.
 */
package com.dalrilor.fusion.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OaidHelper {

    /**
     * Shared by every client this helper starts. getOaid skips reporting its own value when this
     * is null.
     */
    private OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get through reflection. An unset property
     * yields "unknown"; a reflection failure yields null.
     */
    private String getSystemProperty(String property) {
        String ret = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            ret = (String)(getMethod.invoke(systemPropertiesClass, property, "unknown"));
            return ret;
        } catch (Exception ignore) {
            return ret;
        }
    }

    /**
     * Branch order must stay in step with getOaid, since only vendors routed here by getOaid reach
     * this thread. For example, "ZTE" goes to FallbackOaidClient. "SAMSUNG" is tested after the
     * FreemeOS and SSUI checks, which is the reverse of getOaid. So a SAMSUNG device that also has
     * an SSUI property reaches FallbackOaidClient here.
     */
    private void loadOaidAsync(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null context ends the thread with no callback.
                if (context == null) {
                    return;
                }
                try {
                    String manufacturer = getManufacturer();
                    if ("ASUS".equals(manufacturer.toUpperCase())) {
                        new AsusOaidClient(context).getOaid(callback);
                    } else if (isHuaweiDevice()) {
                        new HuaweiOaidClient(context).getOaid(callback);
                    } else if (isOppoDevice()) {
                        new OppoOaidClient(context).getOaid(callback);
                    } else if ("ONEPLUS".equals(manufacturer.toUpperCase())) {
                        new OnePlusOaidClient(context).getOaid(callback);
                    } else if ("ZTE".equals(manufacturer.toUpperCase())) {
                        new FallbackOaidClient(context).getOaid(callback);
                    } else if ("FERRMEOS".equals(manufacturer.toUpperCase()) || isFreemeOs()) {
                        new FallbackOaidClient(context).getOaid(callback);
                    } else if ("SSUI".equals(manufacturer.toUpperCase()) || isSsui()) {
                        new FallbackOaidClient(context).getOaid(callback);
                    } else if ("SAMSUNG".equals(manufacturer.toUpperCase())) {
                        new SamsungOaidClient(context).getOaid(callback);
                    }
                } catch (Throwable ignore) {
                }
            }
        }).start();
    }

    private String getManufacturer() {
        // Upper-cased so comparisons such as "XIAOMI" match whatever case the device reports.
        return Build.MANUFACTURER.toUpperCase();
    }

    public void getOaid(Context context) {
        // Set only by the synchronous clients that return a value. The callback-driven branches
        // leave it null, so the check after the chain does not report twice.
        String oaid = null;
        try {
            String manufacturer = getManufacturer();
            if ("ASUS".equals(manufacturer.toUpperCase())) {
                loadOaidAsync(context);
            } else if (isHuaweiDevice()) {
                // HuaweiOaidClient blocks on its binder queue, so it is moved off the caller's
                // thread.
                loadOaidAsync(context);
            } else if ("LENOVO".equals(manufacturer.toUpperCase())) {
                // Both "LENOVO" and "MOTOLORA" use ZuiOaidClient, whose result may arrive later
                // from onServiceConnected on the main thread.
                new ZuiOaidClient(context).getOaid(callback);
            } else if ("MOTOLORA".equals(manufacturer.toUpperCase())) {
                new ZuiOaidClient(context).getOaid(callback);
            } else if ("MEIZU".equals(manufacturer.toUpperCase())) {
                new MeizuOaidClient(context).getOaid(callback);
            } else if ("NUBIA".equals(manufacturer.toUpperCase())) {
                oaid = new NubiaOaidClient(context).getOaid();
            } else if (isOppoDevice()) {
                loadOaidAsync(context);
            } else if ("SAMSUNG".equals(manufacturer.toUpperCase())) {
                loadOaidAsync(context);
            } else if ("VIVO".equals(manufacturer.toUpperCase())) {
                oaid = new VivoOaidClient(context).getOaid();
            } else if ("XIAOMI".equals(manufacturer.toUpperCase())) {
                oaid = new ReflectOaidClient(context).getOaid();
            } else if ("BLACKSHARK".equals(manufacturer.toUpperCase())) {
                oaid = new ReflectOaidClient(context).getOaid();
            } else if ("ONEPLUS".equals(manufacturer.toUpperCase())) {
                loadOaidAsync(context);
            } else if ("ZTE".equals(manufacturer.toUpperCase())) {
                loadOaidAsync(context);
            } else if ("FERRMEOS".equals(manufacturer.toUpperCase()) || isFreemeOs()) {
                loadOaidAsync(context);
            } else if ("SSUI".equals(manufacturer.toUpperCase()) || isSsui()) {
                loadOaidAsync(context);
            }
            // A null from the NUBIA, VIVO, XIAOMI or BLACKSHARK clients is not reported, so the
            // callback never fires in that case.
            if (callback != null && oaid != null) {
                callback.onOaidResult(oaid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isFreemeOs(){
        String name = getSystemProperty("ro.build.freeme.label");
        // True only when ro.build.freeme.label equals "FREEMEOS" in any case. The "unknown"
        // default fails this check.
        return !TextUtils.isEmpty(name)&&name.equalsIgnoreCase("FREEMEOS");
    }

    public boolean isSsui(){
        String rom = getSystemProperty("ro.ssui.product");
        // Any value except empty, null or the "unknown" default counts as SSUI.
        return !TextUtils.isEmpty(rom) && !rom.equalsIgnoreCase("unknown");
    }

    // 华为品牌标志
    public static boolean isHuaweiDevice() {
        // Devices branded "HONOR" count here too, so they take the HuaweiOaidClient path.
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                || Build.BRAND.equalsIgnoreCase("HUAWEI")
                || Build.BRAND.equalsIgnoreCase("HONOR");
    }

    public static boolean isOppoDevice() {
        // 判断手机制造商和品牌是否为 OPPO 或 Realme
        boolean isOppoDevice = Build.MANUFACTURER.equalsIgnoreCase("OPPO") ||
                Build.BRAND.equalsIgnoreCase("OPPO") ||
                Build.BRAND.equalsIgnoreCase("REALME");

        if (isOppoDevice) {
            return true;
        }

        // 检查 OPPO 特有系统属性：ro.build.version.opporom
        String opporomVersion = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            // With the "" default, an unset property reads as empty and yields false. A reflection
            // failure leaves null and also yields false.
            opporomVersion = (String) getMethod.invoke(systemPropertiesClass, "ro.build.version.opporom", "");
        } catch (Exception e) {
            e.toString();
        }

        return !TextUtils.isEmpty(opporomVersion);
    }

    /**
     * Depending on the branch, this runs on the caller's thread, on the thread from loadOaidAsync,
     * or on the main thread through ZuiOaidClient's connection.
     */
    public interface OaidCallback {
        void onOaidResult(String oaid);
    }
}
