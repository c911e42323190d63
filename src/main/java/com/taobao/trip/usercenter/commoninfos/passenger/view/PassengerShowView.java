/*
 * Draws a 36dp-tall row with a text label and a glyph in an IconFontTextView, both driven by a
 * JSON config. init keeps the data for show, reads "label" and "showIcon" from the nested "config"
 * JSON string, and hides the whole row when the label is empty. setRightIcon later fills the glyph
 * from a string resource and sets its click listener, size and colour. show applies the "optional"
 * rule, under which only optional rows can be hidden. Each method first hands its call to
 * $surgeonFlag.surgeon$dispatch when InstrumentAPI.support reports its key, and some steps inside
 * init and setRightIcon have keys of their own.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.util.DensityPixel;

/**
 * 屏显控件：有label时展示label，无label时不显示；showIcon为true时展示iconFont
 */
public class PassengerShowView extends RelativeLayout implements BoardView {

    private static transient ISurgeon $surgeonFlag;

    private TextView labelView;

    private IconFontTextView iconView;

    private JSONObject config;

    public PassengerShowView(Context context) {
        this(context, null);
    }

    public PassengerShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When intercepted, the layout is not inflated here, so labelView and iconView stay null.
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this,context});
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.usercenter_passenger_show_view, this, true);
            this.labelView = (TextView) view.findViewById(R.id.tv_passenger_show_view);
            this.iconView = (IconFontTextView) view.findViewById(R.id.usercenter_passenger_show_iv_icon);

            // Full width and a fixed 36dp height.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityPixel.dip2px(context, 36));
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean init(JSONObject data) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            return (Boolean)$surgeonFlag.surgeon$dispatch("3", new Object[]{this,data});
        }
        // Kept for show, which reads its "optional" key, so init must run before show.
        this.config = data;
        // config is a JSON string; a null parse result becomes an empty object, so label and
        // showIcon are then null.
        JSONObject configJSON = JSON.parseObject(data.getString("config"));
        if (configJSON == null) {
            configJSON = new JSONObject();
        }

        String label = configJSON.getString("label");
        // Key "2" intercepts only the label step; the icon step below still runs unless key "4"
        // intercepts it.
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this,label});
        } else {
            // The visibility of the whole row follows the label, not just the label view: a
            // missing or empty label hides the row.
            if (labelView != null && !TextUtils.isEmpty(label)) {
                labelView.setText(label);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }

        String showIcon = configJSON.getString("showIcon");
        if(InstrumentAPI.support($surgeonFlag, "4")){
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this,showIcon});
        } else {
            // Only the exact string "true" shows the icon. "TRUE", "1" and a missing key all hide
            // it.
            if (!TextUtils.isEmpty(showIcon) && "true".equals(showIcon)) {
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
        }
           return true;
    }

    /**
     * 右图标展示
     */
    public void setRightIcon(int icon, OnClickListener onClickListener,
                             float size, String color) {

        if(InstrumentAPI.support($surgeonFlag, "5")){
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this,icon,onClickListener,size,color});
            return;
        }

        // Starts true and is cleared when the icon view is missing or the resource id is zero.
        boolean showAble = true; //true-可以展示，false-不展示
        if(InstrumentAPI.support($surgeonFlag, "6")){
            showAble =  (Boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this,iconView,icon});
        } else {
            // A zero id skips the resource lookup, so no glyph is set.
            if (iconView != null && icon != 0) {
                String iconTxt = getResources().getString(icon);
                iconView.setText(iconTxt);
            } else {
                showAble = false;
            }
        }

        // The listener, size in dp and colour are applied only after a glyph has been set. color
        // must be a string Color.parseColor accepts, such as "#333333"; any other string makes it
        // throw IllegalArgumentException.
        if (showAble) {
            iconView.setOnClickListener(onClickListener);
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            iconView.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void show(boolean show) {

        if(InstrumentAPI.support($surgeonFlag, "7")){
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this,show});
            return;
        }
        boolean optional = false;
        if (config.containsKey("optional")) {
            optional = config.getBoolean("optional");
        }

        // Non-optional rows are always made visible here, even when init hid them for lacking a
        // label.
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
