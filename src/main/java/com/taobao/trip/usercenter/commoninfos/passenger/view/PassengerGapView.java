/*
 * A full-width light-grey spacer 9dp high that separates form rows. init only stores the node and
 * always succeeds, and show reads the node's "optional" flag to decide whether isShow applies.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.util.DensityPixel;

public class PassengerGapView extends View implements BoardView {

    private JSONObject config;

    public PassengerGapView(Context context) {
        this(context, null);
    }

    @Override
    public boolean init(JSONObject config) {
        this.config = config;
        return true;
    }

    @Override
    public void show(boolean isShow) {
        // A missing "optional" key counts as false, so a gap that is not optional stays visible.
        if (config.containsKey("optional") ? config.getBoolean("optional") : false) {
            if (isShow) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }else{
            setVisibility(VISIBLE);
        }
    }

    public PassengerGapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerGapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#F4F4F4"));
        // The width matches the parent, and the height is 9dp converted to pixels for the current
        // screen density.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityPixel.dip2px(context,9)));
    }
}
