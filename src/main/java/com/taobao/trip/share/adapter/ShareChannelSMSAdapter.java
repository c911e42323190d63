/*
 * Shares text by SMS. shareBySms reads the "text" field of the share JSON, and sendSms opens the
 * system SMS composer on the top page with that text filled in. Each method first checks the
 * static hook. If the hook supports that method id, the arguments go to it and the local body is
 * skipped.
 */
package com.taobao.trip.share.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;

/**
 * sms 分享类
 */
public class ShareChannelSMSAdapter extends ShareChannelBaseAdapter {
    private static transient ISurgeon $surgeonFlag;

    private static void sendSms(String smsBody) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{smsBody});
            return;
        }
        // The "smsto:" URI carries no number, so the user picks the recipient in the composer.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        try {
            // Failures are logged and dropped, such as having no top page or no app to take the
            // intent, so the caller never sees an error.
            RunningPageStack.getTopActivity().startActivity(intent);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }


    public static void shareBySms(JSONObject shareData, JsCallBackContext context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{shareData, context});
            return;
        }
        try {
            // Every type value ends up sending the "text" field. A null shareData or a read error
            // is caught and logged.
            String shareType = shareData.getString("type");
            if ("text".equals(shareType)) {
                String shareContent = shareData.getString("text");
                sendSms(shareContent);
            } else {
                String shareContent = shareData.getString("text");
                sendSms(shareContent);
            }
        } catch (Exception e) {
            UniApi.getLogger().w("Long_Figure", e);
        }
    }

}
