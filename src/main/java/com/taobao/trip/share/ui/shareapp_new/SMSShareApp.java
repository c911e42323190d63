/*
 * Implements the SMS share channel. It reports its icon, label and "sms" keys, prepares a short
 * link in shareContent, and in fetchGiftActivity builds a message body and hands it to the
 * messaging app through a SENDTO intent. Per-channel settings come from the JSON object stored in
 * arguments under the share type, whose "type" array lists entry names in the order they are
 * tried; the first usable entry wins. Both share paths fall back to the instance's own title,
 * content and URLs when that config is absent. Each method first asks InstrumentAPI whether its
 * own key string is supported and, if so, forwards this and its arguments to surgeon$dispatch
 * instead of running the local body.
 */
package com.taobao.trip.share.ui.shareapp_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.context.RunningPageStack;

public class SMSShareApp extends NewShareApp {
    // Hot-patch hook filled in by the Surgeon runtime.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public int getIconRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return R.drawable.share_sms_icon;
        }
        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return "短信";
        }
        return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
    }

    @Override
    protected String getChannelKey() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "9") ? "sms" : (String) surgeon.surgeon$dispatch("9", new Object[]{this});
    }

    @Override
    public String getShareType() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "4") ? "sms" : (String) surgeon.surgeon$dispatch("4", new Object[]{this});
    }

    /**
     * Accepts every bundle unless the key is supported; the || short-circuits, so the dispatched
     * answer is only consulted in that case.
     */
    @Override
    public boolean checkBundle(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "10") || (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, bundle});
    }

    @Override
    public void shareContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        } else if (this.arguments.containsKey(getShareType())) {
            JSONObject config = ShareUtils.getJsonObject(this.arguments, getShareType());
            // A missing config and a config without a "type" array are treated alike, and both
            // take the plain text path.
            JSONArray types = config == null ? null : config.getJSONArray("type");
            if (types == null) {
                this.contentType = "text";
                convertShortUrl(buildShareUrl(this.h5Url, this.nativeUrl, this.middleUrl));
                return;
            }
            for (int i = 0; i < types.size(); i++) {
                String type = types.getString(i);
                if (config.containsKey(type)) {
                    JSONObject typeConfig = config.getJSONObject(type);
                    // Only an entry named "text" is accepted here, and only if it passes
                    // isChannelEnabled and is a JSON object; its own h5_url, native_url and
                    // middle_url replace the instance URLs.
                    if (isChannelEnabled(type) && typeConfig != null && "text".equals(type)) {
                        this.contentType = type;
                        convertShortUrl(buildShareUrl(getProtocolUrl(typeConfig, "h5_url"), typeConfig.getString("native_url"), getProtocolUrl(typeConfig, "middle_url")));
                        return;
                    }
                }
            }
        } else {
            this.contentType = "text";
            convertShortUrl(buildShareUrl(this.h5Url, this.nativeUrl, this.middleUrl));
        }
    }

    @Override
    public void fetchGiftActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            super.fetchGiftActivity();
            if (this.arguments.containsKey(getShareType())) {
                JSONObject config = ShareUtils.getJsonObject(this.arguments, getShareType());
                if (config == null) {
                    shareAsText();
                    return;
                }
                JSONArray types = config.getJSONArray("type");
                if (types == null) {
                    shareAsText();
                    return;
                }
                // Entries are tried in array order, and a listed name that is absent as a key,
                // disabled or not an object is skipped; with types ["image","text2"] and only
                // "text2" present, that entry's text is sent.
                for (int i = 0; i < types.size(); i++) {
                    String type = types.getString(i);
                    if (config.containsKey(type)) {
                        JSONObject typeConfig = config.getJSONObject(type);
                        if (isChannelEnabled(type) && typeConfig != null) {
                            if ("text".equals(type)) {
                                this.contentType = type;
                                fillShareParams(typeConfig);
                                // The body is title, content and short link joined by single
                                // spaces, so title "Trip", content "Deals" and link L give "Trip
                                // Deals L".
                                sendSms(String.format("%s %s %s", typeConfig.getString("title"), typeConfig.getString("content"), getShortUrl(buildShareUrl(getProtocolUrl(typeConfig, "h5_url"), typeConfig.getString("native_url"), getProtocolUrl(typeConfig, "middle_url")))));
                                return;
                            } else if ("text2".equals(type)) {
                                this.contentType = type;
                                String text = typeConfig.getString("text");
                                setTextOnly(text);
                                sendSms(text);
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when arguments lack the "sms" key or no listed entry matched.
            shareAsText();
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    /**
     * Records the instance fields as share params, shortens the URL built from them and sends
     * "title content shortUrl" as one message.
     */
    private void shareAsText() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            this.contentType = "text";
            setShareParams(this.title, this.content, this.imageUrl, this.h5Url, this.nativeUrl, this.middleUrl);
            String shortUrl = getShortUrl(buildShareUrl(this.h5Url, this.nativeUrl, this.middleUrl));
            sendSms(String.format("%s %s %s", this.title, this.content, shortUrl));
            return;
        }
        surgeon.surgeon$dispatch("7", new Object[]{this});
    }

    private void sendSms(String smsBody) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            // smsto: with no number leaves the recipient empty for the user to fill in; the body
            // travels in the sms_body extra.
            Uri parse = Uri.parse("smsto:");
            Intent intent = new Intent("android.intent.action.SENDTO", parse);
            intent.putExtra("sms_body", smsBody);
            // Any exception from getting the top activity or starting the intent, such as no app
            // handling SENDTO, is logged and not rethrown to the caller.
            try {
                RunningPageStack.getTopActivity().startActivity(intent);
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{this, smsBody});
        }
    }
}
