/*
 * A form row built from an inflated layout, with a label, an optional sub-label, a value text and
 * a right icon. init reads a JSON "config" to fill the label, sub-label, hint and left margin, and
 * keeps the whole JSON so that show can later check "optional". setDefaultValue is the only local
 * path that sets the result string, and the renders read that string through getResult. The value
 * text is light grey for a hint, dark for a value, and red after setError; setNormal restores the
 * colours depending on whether a result exists.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;

public class PassengerCommonClickCellView extends LinearLayout implements BoardView {
    private static transient ISurgeon $surgeonFlag;
    private TextView labelView;
    private TextView subLabelView;
    private ZenvelixImageView rightIconView;
    private TextView valueView;
    /**
     * The JSON given to init, possibly null. show reads its "optional" entry directly, so init
     * must run with a non-null object before show is called.
     */
    public JSONObject views;
    /**
     * Stays null until setDefaultValue receives a non-empty value. setHint does not change it.
     */
    private String result;
    private RelativeLayout rightIconContainer;

    public PassengerCommonClickCellView(Context context) {
        this(context, null);
    }

    public PassengerCommonClickCellView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerCommonClickCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        setOrientation(HORIZONTAL);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout, so the
        // lookups below search this view's own children.
        View rootView = layoutInflater.inflate(R.layout.usercenter_passenger_common_click_view, this, true);

        labelView = rootView.findViewById(R.id.tv_common_click_view_label);
        subLabelView = rootView.findViewById(R.id.tv_common_click_view_sub_label);
        valueView = rootView.findViewById(R.id.tv_common_click_view_data);
        rightIconView = rootView.findViewById(R.id.iv_common_click_view_right_icon);
        rightIconContainer = rootView.findViewById(R.id.rl_common_click_view_right_icon);
    }

    private boolean applyIcon(ZenvelixImageView iconView, int iconResId) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, iconView, Integer.valueOf(iconResId)})).booleanValue();
        }
        // A resource id of 0 counts as "no icon". The boolean result lets the setRightIcon
        // overloads decide whether the icon area stays visible.
        if (iconView == null || iconResId == 0) {
            return false;
        }
        iconView.setImageResource(iconResId);
        return true;
    }

    private boolean applyText(TextView textView, String text) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, textView, text})).booleanValue();
        } else if (textView == null) {
            return false;
        } else if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
            return true;
        } else {
            textView.setVisibility(GONE);
            return false;
        }
    }

    public String getLabelText() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (String) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }
        if (labelView != null) {
            return labelView.getText().toString();
        }
        // Returns "" instead of null when the label view is missing, so callers can use the result
        // without a null check.
        return "";
    }

    public String getResult() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.result;
    }

    @Override
    public boolean init(JSONObject view) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, view})).booleanValue();
        }
        // The JSON is stored even when null, and a null JSON makes init return false.
        this.views = view;
        if (view != null) {
            // The "config" entry is read as a string and parsed separately. If parsing yields
            // null, nothing is applied, but init still returns true.
            JSONObject config = JSON.parseObject(view.getString("config"));
            if (config != null) {
                setLabel(config.getString("label"));
                setSubLabel(config.getString("subLabel"));
                // The hint is written into the value text in grey. A later setDefaultValue with a
                // non-empty value overwrites it in the dark value colour.
                setHint(config.getString("hint"));
                if (config.containsKey("margin")) {
                    int margin = config.getInteger("margin");
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                    // Only half of the configured margin is used, as the left margin in dp, with
                    // integer division. For example, 30 becomes 15dp and 5 becomes 2dp.
                    layoutParams.setMargins(UIUtils.dip2px(margin / 2), 0, 0, 0);
                    setLayoutParams(layoutParams);
                }
            }
            return true;
        }
        return false;
    }

    public void setClickEvent(OnClickListener clickEvent) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, clickEvent});
            return;
        }
        setOnClickListener(clickEvent);
    }

    public void setDefaultValue(String defValue) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, defValue});
            return;
        }
        // A second hook id also receives the value view. If it is present, the local update below
        // is skipped.
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, this.valueView, defValue});
        } else if (valueView != null && !TextUtils.isEmpty(defValue)) {
            valueView.setText(defValue);
            valueView.setTextColor(Color.parseColor("#3D3D3D"));
            this.result = defValue;
        }
    }

    public void setError() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        if (valueView != null) {
            // The error state colours both the value and the label red. setNormal is the local way
            // back.
            valueView.setTextColor(Color.parseColor("#FF0000"));
        }
        if (labelView != null) {
            labelView.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    public void setHint(String hint) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, hint});
        } else if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, valueView, hint});
        } else if (this.valueView != null && !TextUtils.isEmpty(hint)) {
            this.valueView.setText(hint);
            this.valueView.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    public void setLabel(String label) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, label});
        } else {
            applyText(this.labelView, label);
        }
    }

    public void setNormal() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        if (this.valueView != null) {
            // Whether the value text is grey or dark depends on the stored result, not on the
            // visible text. A row that shows only its hint therefore goes back to grey.
            if (TextUtils.isEmpty(getResult())) {
                this.valueView.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                this.valueView.setTextColor(Color.parseColor("#3D3D3D"));
            }
        }
        if (labelView != null) {
            labelView.setTextColor(Color.parseColor("#A5A5A5"));
        }
    }

    public void setRightIcon(int iconResId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(iconResId)});
        } else if (applyIcon(this.rightIconView, iconResId)) {
            this.rightIconContainer.setVisibility(VISIBLE);
        } else {
            this.rightIconView.setVisibility(GONE);
        }
    }

    public void setRightIcon(int iconResId, OnClickListener rightIconEvent) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(iconResId), rightIconEvent});
        } else if (applyIcon(this.rightIconView, iconResId)) {
            this.rightIconContainer.setVisibility(VISIBLE);
            this.rightIconView.setOnClickListener(rightIconEvent);
        } else {
            this.rightIconContainer.setVisibility(GONE);
        }
    }

    public void setSubLabel(String subLabel) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, subLabel});
        } else {
            applyText(this.subLabelView, subLabel);
        }
    }

    @Override
    public void show(boolean isShow) {
        // Rows count as required unless the stored JSON has "optional" set to true.
        boolean isOptional = false;
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Boolean.valueOf(isShow)});
            return;
        }
        if (this.views.containsKey("optional")) {
            isOptional = this.views.getBoolean("optional").booleanValue();
        }
        // Only optional rows respond to isShow. Required rows are always made visible, even when
        // show(false) is called.
        if (isOptional) {
            if (isShow) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
        }
    }
}
