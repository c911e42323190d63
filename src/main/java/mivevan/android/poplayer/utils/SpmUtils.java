package mivevan.android.poplayer.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

import java.util.Map;

/**
 * Page spm helpers: a page is known by the first two parts of its spm ("a.b" of "a.b.c.d").
 */
public class SpmUtils {

    /** The spm-cnt the tracker holds for the page; "" when there is none. */
    public static String getPageSpm(Activity activity) {
        if (activity == null) {
            return "";
        }
        Map<String, String> properties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
        String spm = properties != null ? properties.get("spm-cnt") : null;
        return spm != null ? spm : "";
    }

    public static String normalizePageSpm(String spm) {
        if (TextUtils.isEmpty(spm)) {
            return "";
        }
        String[] parts = spm.trim().split("\\.");
        return parts.length >= 2 ? parts[0] + "." + parts[1] : spm.trim();
    }
}
