/*
 * Static helpers for the clipboard share flow: clipboard read and clear, event tracking, page
 * navigation and expiry checks. The clipboard helpers catch every Throwable, log it, and then
 * either do nothing or return "".
 */
package com.taobao.trip.share.ui.shareclipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.common.utils.DateUtil;
import mivevan.android.uniapi.UniApi;

import java.util.Date;
import java.util.HashMap;

public class Utils {


    /**
     * Clears the clipboard by putting a new plain-text clip with empty text as the primary clip.
     * It does nothing if there is no clipboard service.
     */
    public static void clearClipboard(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(clipboard != null){
                ClipData clip = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(clip);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Share", e);
        }
    }

    public static void trackPasswordEvent(String type) {
        HashMap<String, String> commitEventParams = new HashMap<>();
        commitEventParams.put("type", type);
        UniApi.getUserTracker().trackCommitEvent("Event-Password", null, commitEventParams);
    }

    /**
     * Reads only the first item of the primary clip, coerced to text. It returns "" when there is
     * no service, no clip, no items, or an error.
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager  myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(myClipboard == null){
                return "";
            }
            ClipData abc = myClipboard.getPrimaryClip();
            return (abc != null && abc.getItemCount() > 0) ? String.valueOf(abc.getItemAt(0).coerceToText(context)) : "";
        } catch (Throwable e) {
            UniApi.getLogger().e("Share", e);
            return "";

        }
    }

    /**
     * Does nothing for a null or empty url. Otherwise it opens the page with a bundle that sets
     * "enableLoadingView" to "yes"; the data map is not read.
     */
    public static void openUrl(Context context, String url,HashMap<String, Object> data) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = ConvertUtils.toBundle(null);
            bundle.putString("enableLoadingView", "yes");
            UniApi.getNavigator().openPage(context, url, bundle);
        }
    }

    /**
     * Formats the current time in the same pattern, so expires must use yyyy-MM-dd HH:mm:ss. The
     * result is true only when DateUtil.compareDates returns 1 for now against expires.
     */
    public static boolean isExpired(String expires) {
        String currentTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        return DateUtil.compareDates("yyyy-MM-dd HH:mm:ss", currentTime, expires) == 1;
    }
}
