/*
 * Copies plain text to the system clipboard, logging failures instead of throwing them, and
 * exposes a deprecated debug flag.
 */
package com.taobao.android.detail.core.detail.kit.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.detail.core.utils.DetailTLog;

public class SystemUtil {
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("剪贴板内容", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            // Any exception, such as a null clipboard service, is logged and swallowed, so callers
            // get no failure signal.
            DetailTLog.e("SystemUtil", "copyToClipboard", e);
        }
    }

    @Deprecated
    public static boolean isDebuggable() {
        // Compares two equal literals, so this always returns true.
        return TextUtils.equals("SystemUtil", "SystemUtil");
    }

}
