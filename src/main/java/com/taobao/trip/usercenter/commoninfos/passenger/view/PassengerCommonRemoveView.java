/*
 * A form row with a clickable "remove" label and an icon-font view beside it, configured from a
 * JSON node. init keeps the node and sets the label from the "label" key of the parsed "config"
 * string. show then reads the "optional" flag from the stored node, so init must come first. One
 * click listener, installed through setOnRemoveViewClickListener, serves both the label and the
 * icon.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;

public class PassengerCommonRemoveView extends LinearLayout implements BoardView {

    private TextView labelView;
    private View rootView;
    private IconFontTextView rightIconView;
    private JSONObject config;

    public PassengerCommonRemoveView(Context context) {
        this(context, null);
    }

    @Override
    public boolean init(JSONObject config) {
        this.config = config;
        if(config!=null){
            // A missing or empty "config" entry parses to null, and init then reports failure.
            JSONObject jsonObject=JSONObject.parseObject(config.getString("config"));
            if (jsonObject == null) {
                return false;
            }
            setLabel(jsonObject.getString("label"));
            return true;
        }
        return false;
    }

    public void setLabel(String text) {
        setTextOrHide(labelView, text);
    }

    /**
     * Both the label and the icon get the same listener so either one triggers removal; a null
     * listener is ignored and leaves earlier listeners in place.
     */
    public void setOnRemoveViewClickListener(View.OnClickListener onRemoveViewClickListener) {
        if (onRemoveViewClickListener != null) {
            labelView.setOnClickListener(onRemoveViewClickListener);
            rightIconView.setOnClickListener(onRemoveViewClickListener);

        }
    }
    @Override
    public void show(boolean isShow) {
        // A missing "optional" key counts as false, so non-optional rows stay visible whatever
        // isShow is.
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

    public PassengerCommonRemoveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerCommonRemoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so rootView is this view and the lookups below find
        // its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_passenger_common_remove_view, this, true);
        labelView = (TextView) rootView.findViewById(R.id.usercenter_passenger_common_remove_tv_label);
        rightIconView = (IconFontTextView) rootView.findViewById(R.id.usercenter_passenger_common_remove_iv_rv);

    }

    /**
     * Null or empty text hides the view; the result reports whether text was shown.
     */
    private boolean setTextOrHide(TextView textView, String text) {
        if (textView == null) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
            return true;
        } else {
            textView.setVisibility(GONE);
            return false;
        }
    }

}
