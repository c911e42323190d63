/*
 * Reads the launching activity's intent, takes the shareId query parameter from its URL-decoded
 * "url" extra, and commits a user-tracker event with id 5005 for it. Intents whose data authority
 * is "show_password" are skipped. A shareId of the form "source:track" is split, so the first part
 * becomes the event argument and the second goes into a JSON payload. Any exception is caught and
 * logged as a warning, so it never reaches the caller.
 */
package com.taobao.trip.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;

import org.json.JSONObject;

import app.util.StringBuilderFactory2;

public class ShareTrackUtil {
    private static transient ISurgeon $surgeonFlag;

    public static void handleShareIntent(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        // If the surgeon supports id "1", the call and the activity go to surgeon$dispatch and
        // nothing below runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{activity});
            return;
        }

        if (activity == null) {
            return;
        }

        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                if (intent.getData() == null || !"show_password".equals(intent.getData().getAuthority())) {
                    if (intent.getExtras() != null && intent.getExtras().containsKey("url")) {
                        String url = intent.getExtras().getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            // The extra is decoded once before parsing, and Uri.getQueryParameter
                            // then decodes the parameter value again.
                            url = URLDecoder.decode(url);
                            Uri uri = Uri.parse(url);
                            String shareId = uri.getQueryParameter("shareId");
                            if (!TextUtils.isEmpty(shareId)) {
                                UniApi.getLogger().d("ShareTrackUtil", "分享唤起外部来源统计：" + shareId);

                                if (shareId.contains(":")) {
                                    String[] array = shareId.split(":");
                                    // split drops trailing empty strings, so "abc:" yields one
                                    // element and falls back to the plain event below. ":x" fails
                                    // the empty-first-part check, and "a:b:c" keeps only "b" as
                                    // the track.
                                    if (array.length >= 2 && !TextUtils.isEmpty(array[0])) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("track", array[1]);
                                        UniApi.getUserTracker().trackOriginalCommitEvent("UT", 5005, jsonObject.toString(), array[0], null, null);
                                        return;
                                    }
                                }

                                // Reached when shareId has no colon or its split form was
                                // rejected; the raw shareId is the argument and no JSON payload is
                                // sent.
                                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 5005, null, shareId, null, null);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().w("ShareTrackUtil", StringBuilderFactory2.create("Failed to track ShareId: ").append(e.toString()).toString());
        }
    }
}
