/*
 * Receives the screenshot result for one click and routes it back to the `PopFeedback` instance,
 * reading its package-private spm, page url, jump url and dialog helper. On success the bitmap
 * goes to `uploadScreenShot`. On failure the feedback page opens at once without an image url.
 */
package com.taobao.trip.commonbusiness.popfeedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.popfeedback.screenshot.ScreenShotListener;

class ScreenShotCallback implements ScreenShotListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Both are fixed at construction, so the result goes to the activity that was shown when the
     * entry was tapped.
     */
    final PopFeedback feedback;
    final Activity activity;

    ScreenShotCallback(PopFeedback feedback, Activity activity) {
        this.feedback = feedback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, bitmap});
            return;
        }
        // The dialog is dismissed right after the upload starts.
        feedback.uploadScreenShot(activity, bitmap);
        feedback.mUIHelper.dismissDialog();
    }

    @Override
    public void onFailed() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        feedback.mUIHelper.dismissDialog();
        // Same keys as a successful upload but with no "imgUrl", so the page opens without a
        // screenshot.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(feedback.mSpm)) {
            bundle.putString("feedback_spm", feedback.mSpm);
        }
        if (!TextUtils.isEmpty(feedback.mPageUrl)) {
            bundle.putString("feedback_url", feedback.mPageUrl);
        }
        bundle.putString("feedbackType", "0");
        NavHelper.openPage(activity, feedback.mJumpUrl, bundle);
    }
}
