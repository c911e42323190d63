/*
 * Wraps a click listener so that each accepted click first uploads a tracking event and then hands
 * the view to the subclass's onClickWithSpm. The constructors build a fixed spm prefix once.
 * onClick appends the lower-cased control name on each click, and drops any click that comes
 * within 200 ms of the last accepted one.
 */
package com.taobao.trip.usercenter.util;

import android.text.TextUtils;
import android.view.View;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public abstract class OnClickWithSpm implements View.OnClickListener {

    private String ctrlName, spm;
    private Map<String, String> map;
    private long mClickTimeRecord;

    public OnClickWithSpm(String ctrlName, String pageName) {
        this(ctrlName, pageName, null);
    }

    public OnClickWithSpm(String ctrlName, String pageName, String position) {
        this(ctrlName, pageName, position, null);
    }

    public OnClickWithSpm(String ctrlName, String pageName, String position, Map<String, String> map) {
        this.ctrlName = ctrlName;
        // The prefix ends with a dot so the control name can be appended later, and an empty or
        // null position becomes "1"; for example, page "mine" with no position gives
        // "181.mine.1.".
        this.spm = "181." + pageName + "." + (TextUtils.isEmpty(position) ? "1" : position) + ".";
        this.map = map;
    }


    @Override
    final public void onClick(View view) {
        //点击去重
        long now = System.currentTimeMillis();
        // mClickTimeRecord starts at 0, so the first click always passes. A second click 150 ms
        // later is dropped entirely, including the subclass callback.
        if (now - mClickTimeRecord > 200) {
            mClickTimeRecord = now;
        } else {
            return;
        }
        // With an empty ctrlName the upload is skipped, but onClickWithSpm still runs.
        if (!TextUtils.isEmpty(ctrlName)) {
            String spm = this.spm + ctrlName.toLowerCase();
            UniApi.g().uploadClickProps(view, ctrlName, map, spm);
        }
        onClickWithSpm(view);
    }

    public abstract void onClickWithSpm(View view);
}
