/*
 * Implements the copy channel: it builds a share link, shortens it, and puts a text of title,
 * content and link on the clipboard. shareContent, run on the background thread that
 * parseArguments starts, only converts a link through convertShortUrl into the shared short-URL
 * cache. fetchGiftActivity builds the text, looks the link up with getShortUrl, and copies it.
 * Both read an optional "copy" JSON section from the arguments whose "type" array lists
 * sub-entries, and an entry is used only if the config center enables it for this channel.
 */
package com.taobao.trip.share.ui.shareapp_new;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.share.ui.utils.ShareUtils;

public class CopyShareApp extends NewShareApp {
    /**
     * Bound to the main looper so the clipboard write and toast in copyToClipboard run on the UI
     * thread whichever thread calls fetchGiftActivity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getIconRes() {
        return R.drawable.share_copy_icon;
    }

    @Override
    public void shareContent() {
        // Without a "copy" section the top-level fields from parseArguments are used; with one,
        // only an enabled entry of type "password" holding an object is converted, and if none
        // qualifies no link is shortened here.
        if (arguments.containsKey(getShareType())) {
            JSONObject shareObject = ShareUtils.getJsonObject(arguments, getShareType());
            if (shareObject != null) {
                JSONArray types = shareObject.getJSONArray("type");
                if (types != null && types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        String type = types.getString(i);
                        if (shareObject.containsKey(type)) {
                            JSONObject jsonObject = shareObject.getJSONObject(type);
                            if (!isChannelEnabled(type)) {
                                continue;
                            }
                            if (jsonObject != null && "password".equals(type)) {
                                // subType is set before building because getTrackKey puts it into
                                // the link's share id, so the long URL used as the cache key
                                // depends on it.
                                subType = type;
                                String url = buildShareUrl(getProtocolUrl(jsonObject, "h5_url"),
                                        jsonObject.getString("native_url"),
                                        getProtocolUrl(jsonObject, "middle_url"));
                                convertShortUrl(url);
                                // Only the first matching entry is converted.
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            subType = "password";
            convertShortUrl(buildShareUrl(h5Url, nativeUrl, middleUrl));
        }
    }

    @Override
    protected String getChannelKey() {
        return "copy";
    }

    @Override
    public String getName() {
        return "复制";
    }

    @Override
    public String getShareType() {
        return "copy";
    }

    @Override
    public boolean isValid(Bundle arguments) {
        return true;
    }

    @Override
    public void fetchGiftActivity() {
        super.fetchGiftActivity();
        if (arguments.containsKey(getShareType())) {
            JSONObject shareObject = ShareUtils.getJsonObject(arguments, getShareType());
            if (shareObject == null){
                shareDefaultText();
                return;
            }else {
                // A missing or empty "type" array skips the loop and falls through to the default
                // text below.
                JSONArray types = shareObject.getJSONArray("type");
                if (types != null && types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        String type = types.getString(i);
                        if (shareObject.containsKey(type)) {
                            JSONObject jsonObject = shareObject.getJSONObject(type);
                            if (!isChannelEnabled(type)) {
                                continue;
                            }
                            // The first enabled entry with an object is formatted and copied, and
                            // the method returns there.
                            if (jsonObject != null) {
                                subType = "text2";
                                String url = buildShareUrl(getProtocolUrl(jsonObject, "h5_url"),
                                        jsonObject.getString("native_url"),
                                        getProtocolUrl(jsonObject, "middle_url"));
                                // getShortUrl returns the short form only if convertShortUrl has
                                // already stored one for this exact long URL; otherwise the long
                                // URL is copied.
                                url = getShortUrl(url);
                                String text = String.format("%s %s %s", jsonObject.getString("title"),
                                        jsonObject.getString("content"), url);
                                // setTextOnly replaces shareParams with this one text so
                                // trackShare reports what was copied.
                                setTextOnly(text);
                                copyToClipboard(text);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This runs only when no configured entry was copied.
        shareDefaultText();
    }

    /**
     * Uses the top-level fields, which parseArguments turns into "" when absent, so title "" and
     * content "Hi" give a text starting with a space.
     */
    private void shareDefaultText() {
        subType = "text2";
        String url = buildShareUrl(h5Url, nativeUrl, middleUrl);
        url = getShortUrl(url);
        String text = String.format("%s %s %s", title, content, url);
        setTextOnly(text);
        copyToClipboard(text);
    }

    private void copyToClipboard(final String text) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty or null text copies nothing and shows the second toast instead.
                    if (!TextUtils.isEmpty(text)) {
                        ShareUtils.copyText(context, text);
                        ShareUtils.showToast(context, "复制成功");
                    } else {
                        ShareUtils.showToast(context, "复制失败");
                    }
                }
            });
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }
}
