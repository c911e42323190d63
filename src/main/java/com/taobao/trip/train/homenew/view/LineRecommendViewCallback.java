/*
 * Receives the network reply for line recommendations, parses its data string with fastjson into a
 * RecommendRS and passes it to the owning view's setData, which re-renders the card. If parsing
 * yields null, the view is left unchanged. Any exception, such as a missing response or malformed
 * JSON, hides the view instead. onFailed and onStart only call the superclass.
 */
package com.taobao.trip.train.homenew.view;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.train.homenew.bean.RecommendRS;
import com.taobao.trip.train.netrequest.LineRecommendNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class LineRecommendViewCallback extends FusionCallBack {
    /**
     * The card that loadRecommends created this callback for.
     */
    final LineRecommendView view;

    LineRecommendViewCallback(LineRecommendView view) {
        this.view = view;

    }

    @Override
    public void onFailed(FusionMessage msg) {
        super.onFailed(msg);
    }

    /**
     * Needs API 23 because setData carries the same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onFinish(FusionMessage msg) {
        super.onFinish(msg);
        try {
            LineRecommendNet.Response response = (LineRecommendNet.Response) msg.getResponseData();
            RecommendRS responseResult = JSON.parseObject(response.getData(), RecommendRS.class);
            // Null results leave the current card exactly as it is.
            if (responseResult == null) {
                return;
            }
            view.setData(responseResult);
        } catch (Exception e) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
