/*
 * Sends a dialog tracking event. A non-empty map gets the context's toString added under a fixed
 * key, which changes the caller's map, and is then committed as event "dialogTrack". An empty map
 * sends nothing, and any failure, including a null map, is only logged.
 */
package mivevan.android.appcompat.utils;

import android.content.Context;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class DialogTrackUtils {
    public static void trackDialog(Context context, Map map) {
        
        try {
            if(map.size() > 0) {
                if(null != context) {
                    map.put("mivevan/android/context", context.toString());
                }
                UniApi.g().trackCommitEvent("dialogTrack", null, map);
            }
        } catch (Throwable e) {
            GetIt.a(Logger.class).e("DialogTrackUtils", "dialogTrack track error ");
        }

    }
}
