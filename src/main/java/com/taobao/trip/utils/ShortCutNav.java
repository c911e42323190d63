/*
 * Opens a page from an intent whose shortcutMsg extra holds JSON: it reads the url, may finish a
 * matching page already on top of the app's activity stack, records a tracking event, then
 * navigates with shortcut options. Returns whether the navigator opened the page.
 */
package com.taobao.trip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.AppPageStack;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Stack;

public class ShortCutNav {

    /**
     * Looks from the top of the stack at no more than three entries, skipping LauncherActivity and
     * SchemeActivity by simple name; e.g. with Launcher on top and Scheme below it, the third
     * entry down is the candidate. It is finished when its data host is act_webview and its url
     * extra equals the shortcut URL, or when its data host equals the shortcut URL's host. Any
     * exception is logged and ignored.
     */
    private static void finishDuplicatePage(String shortCutURL) {
        try {
            Stack<Activity> stack = AppPageStack.getActivityStack();
            Activity lastPage = null;
            int appearCount = 0;
            int stackSize = stack.size();
            if (stackSize > 0) {
                for (int i = stackSize - 1; i >= 0; i--) {
                    if (appearCount < 3) {
                        Activity p = stack.get(i);
                        String className = p.getClass().getSimpleName();
                        if (!"LauncherActivity".equals(className) && !"SchemeActivity".equals(className)) {
                            lastPage = p;
                            break;
                        }
                    }
                    appearCount++;
                }
            }

            if (lastPage != null)//判断页面是否一样， 如果一样则把上一个页面finish
            {
                Uri lastUri = lastPage.getIntent().getData();
                String lastUrl = lastPage.getIntent().getStringExtra("url");
                Uri uri = Uri.parse(shortCutURL);
                if ("act_webview".equals(lastUri.getHost()) && TextUtils.equals(lastUrl, shortCutURL)) //webview 页面判断url是否变化
                {
                    lastPage.finish();
                } else if (TextUtils.equals(lastUri.getHost(), uri.getHost())) {
                    lastPage.finish();
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("ShortCutNav", "checkPageDuplicate", e);
        }
    }


    /**
     * The event is sent only when scttid is present; url is added when non-empty, and href carries
     * url or an empty string.
     */
    private static void trackShortcut(JSONObject jo) {
        HashMap hmap = new HashMap<String, String>();
        String url = jo.getString("url");
        if (!TextUtils.isEmpty(url)) {
            hmap.put("url", url);
        }
        String scttid = jo.getString("scttid");
        if (!TextUtils.isEmpty(scttid)) {
            hmap.put("scttid", scttid);
            hmap.put("href", null == url ? "" : url);
            UniApi.getUserTracker().trackCommitEvent("SC_Invoke", null, hmap);
        }
    }

    public static boolean openShortcut(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        String shortCutMsg = intent.getStringExtra("shortcutMsg");
        if (TextUtils.isEmpty(shortCutMsg)) {
            return false;
        }
        boolean result = false;
        try {
            JSONObject jo = JSON.parseObject(shortCutMsg);
            String url = jo.getString("url");
            if (null == url || url.length() == 0) {
                return false;
            }
            // Duplicate pages are finished only when the message has a non-empty shortcut field.
            if (!TextUtils.isEmpty(jo.getString("shortcut"))) {
                finishDuplicatePage(url);
            }
            trackShortcut(jo);
            // A parse failure or a navigator exception lands in the catch and leaves result false.
            result = UniApi.getNavigator().openPage(context, url, getShortcutOptions());
            if (!result) {
                UniApi.getLogger().e("ShortCutNav", shortCutMsg);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("ShortCutNav", e);
        }
        return result;
    }

    private static Bundle getShortcutOptions() {
        Bundle options = new Bundle();
        options.putString("shortcut", "1");
        options.putString("enableLoadingView", "yes");
        return options;
    }
}
