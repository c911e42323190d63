/*
 * Passes clipboard copies and item sharing to the share adapter held by DetailAdapterManager. The
 * lookup's context argument is not used, and each call is skipped when the given context or
 * activity is null.
 */
package com.taobao.android.detail.datasdk.protocol.utils;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.detail.datasdk.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;

import java.util.HashMap;

public class ShareUtils {

    public static void copyToClipBoard(Context context, String copiedStr, String paramStr) {
        IShareAdapter shareAdapter = getIShareAdapter(context);
        if (context != null) {
            shareAdapter.copyToClipBoard(context, copiedStr, paramStr);
        }
    }

    /**
     * Ignores its argument and returns whatever adapter the manager holds at the time of the call.
     */
    private static IShareAdapter getIShareAdapter(Context context) {
        return DetailAdapterManager.getShareAdapter();
    }

    public static void shareItem(Activity activity, ShareModel model, HashMap<String, String> map) {
        IShareAdapter shareAdapter = getIShareAdapter(activity);
        if (activity != null) {
            shareAdapter.shareItem(activity, model, map);
        }
    }

}
