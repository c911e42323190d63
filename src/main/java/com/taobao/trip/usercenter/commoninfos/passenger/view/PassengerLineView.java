/*
 * Draws a thin horizontal divider: a full-width view 0.5dp tall, filled with a light grey and
 * sized with LinearLayout params. init keeps the data object and can shift the line right by a
 * left margin taken from the nested "config" JSON. show then lets the line be hidden only when the
 * kept data marks it "optional". Each method first hands its call to $surgeonFlag.surgeon$dispatch
 * when InstrumentAPI.support reports its key.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.util.DensityPixel;

public class PassengerLineView extends View implements BoardView {

    private static transient ISurgeon $surgeonFlag;

    private JSONObject config;

    public PassengerLineView(Context context) {
        this(context, null);
    }

    public PassengerLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When intercepted, neither the background colour nor the LinearLayout params below are
        // set.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this,context});
        } else {
            setBackgroundColor(Color.parseColor("#F1F1F1"));
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityPixel.dip2px(context, 0.5f)));
        }
    }

    @Override
    public boolean init(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this,data});
        }

        // Kept for show, which reads its "optional" key, so init must run before show.
        this.config = data;
        JSONObject configObj = JSON.parseObject(data.getString("config"));
        // The margin is applied only when config parses and holds an integer "margin"; otherwise
        // the params are left as they are.
        if (configObj != null && configObj.getInteger("margin") != null) {
            Integer strMargin = configObj.getInteger("margin");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            // Half the configured value, using integer division, becomes a left margin in dp. For
            // example, margin 30 gives 15dp and margin 5 gives 2dp.
            layoutParams.setMargins(UIUtils.dip2px(strMargin / 2), 0, 0, 0);
            setLayoutParams(layoutParams);
        }
        return true;
    }

    @Override
    public void show(boolean show) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this,show});
            return;
        }
        boolean optional = false;
        if (config.containsKey("optional")) {
            optional = config.getBoolean("optional");
        }

        // With optional missing or false the line is always made visible; only optional lines
        // follow show.
        if (optional) {
            if (show) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
        }
    }
}
