/*
 * Shows a single banner item chosen from the current time and sized to fill this widget, replacing
 * any earlier children. onMeasure adds a note for unspecified measure modes before default
 * measuring.
 */
package com.taobao.trip.commonui.tms.action;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taobao.trip.commonui.tms.TmsWidget;

import mivevan.android.uniapi.UniApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class TmsRandomWidget extends TmsWidget {
    public TmsRandomWidget(Context context) {
        super(context);
    }

    public TmsRandomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsRandomWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean drawContent(JSONObject obj) {
        super.drawContent(obj);
        long timeStamp  = System.currentTimeMillis();

        JSONArray jsonArray = obj.optJSONArray("banner");
        if (jsonArray == null || jsonArray.length() == 0) {
            return false;
        }
        // The timestamp modulo the item count picks the index: at 1000 ms with 3 items it is 1000
        // % 3 = 1.
        int position = (int) (timeStamp % jsonArray.length());
        JSONObject j = jsonArray.optJSONObject(position);
        if (j == null) {
            return false;
        }
        RelativeLayout v = getBannerView(j);
        if (v == null) {
            return false;
        }
        // The view fills the parent, and earlier children are cleared so only one banner is shown.
        RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        v.setLayoutParams(rLp);
        if(getChildCount() > 0){
            removeAllViews();
        }
        addView(v);
        return true;
    }

    /**
     * When either mode is UNSPECIFIED a tag and message are passed to UniApi, then measuring
     * proceeds as usual.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wPattern = MeasureSpec.getMode(widthMeasureSpec);
        int hPattern = MeasureSpec.getMode(heightMeasureSpec);
        if(wPattern == MeasureSpec.UNSPECIFIED
                || hPattern == MeasureSpec.UNSPECIFIED){
            UniApi.c().d("TmsRandomWidget","onMeasure() method widthMode or heightMode is MeasureSpec.UNSPECIFIED");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
