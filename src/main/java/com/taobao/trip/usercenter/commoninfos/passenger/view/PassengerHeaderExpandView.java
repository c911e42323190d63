/*
 * Draws a 44dp-tall header row with a label, a toggle text and an arrow icon, driven by a JSON
 * config and a stored state string. The constructor inflates the layout into this view and caches
 * the three children, and every later method relies on that having happened. init takes the label
 * from the nested "config" JSON string. setDefaultValue stores a state in result and picks the
 * toggle text and arrow glyph from it, and getResult returns that stored state. Each method first
 * hands its call to $surgeonFlag.surgeon$dispatch and returns when InstrumentAPI.support reports
 * its key.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;

import mivevan.android.context.StaticContext;

/**
 * "展开"UI控件
 */
public class PassengerHeaderExpandView extends RelativeLayout implements BoardView {

    /**
     * Static hook checked at the top of each method; when InstrumentAPI.support returns true for
     * that method's key, the call is routed through it and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private View rootView;

    private TextView labelView;

    private TextView switchView;

    private IconFontTextView arrowView;

    /**
     * Last non-empty state passed to setDefaultValue; it is null until then, and a null or empty
     * value never overwrites it.
     */
    private String result;

    public PassengerHeaderExpandView(Context context) {
        this(context, null);
    }

    public PassengerHeaderExpandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerHeaderExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //根据XML布局加载按钮样式
        rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_passenger_common_header_expand_view, this, true);
        // Must run after inflation, because it looks up the children of rootView.
        setViews();
    }


    private void setViews() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Full parent width and a fixed height of 44dp converted to pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(44));
        setLayoutParams(layoutParams);
        this.labelView = (TextView) rootView.findViewById(R.id.usercenter_passenger_common_header_tv_label);
        this.switchView = (TextView) rootView.findViewById(R.id.tv_usercenter_passenger_switch);
        this.arrowView = (IconFontTextView) rootView.findViewById(R.id.iv_usercenter_passenger_arrow);
    }

    @Override
    public boolean init(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, data});
        }
        if (data != null) {
            // The "config" value is itself a JSON string; a null parse result is replaced by an
            // empty object, so the label lookup then returns null.
            JSONObject configJSON = JSON.parseObject(data.getString("config"));
            if (configJSON == null) {
                configJSON = new JSONObject();
            }
            String label = configJSON.getString("label");
            // A null or empty label hides the label view through bindText.
            setLabel(label);
            return true;
        }
        // Null data leaves every child untouched and reports failure.
        return false;
    }

    public void setClickEvent(OnClickListener onClickListener) {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, onClickListener});
            return;
        }
        // The same listener goes to both the toggle text and the arrow, so a tap on either has the
        // same effect; a child missing from the layout is skipped.
        if (this.switchView != null) {
            this.switchView.setOnClickListener(onClickListener);
        }
        if (this.arrowView != null) {
            this.arrowView.setOnClickListener(onClickListener);
        }
    }

    public void setDefaultValue(String result) {
        if(InstrumentAPI.support($surgeonFlag, "7")){
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this,result});
            return;
        }
        // Delegates with the built-in texts: the first is shown when result is "true", the second
        // in every other case.
        setDefaultValue(result, "收起完整信息","展开完整信息");
    }

    public void setLabel(String text) {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, text});
            return;
        }

        bindText(labelView, text);
    }

    /**
     * Returns true only when text is non-empty and has been shown; null or empty text hides the
     * view and returns false, as does a null view.
     */
    private boolean bindText(TextView textView, String text) {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, textView, text});
        }

        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                return true;
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    public String getResult() {
        if(InstrumentAPI.support($surgeonFlag, "6")){
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return this.result;
    }

    /**
     * unFolded is the text shown for the state "true", and expand is the text shown for any other
     * non-empty state.
     */
    public void setDefaultValue(String result, String unFolded, String expand){
        if(InstrumentAPI.support($surgeonFlag, "8")){
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, result, unFolded, expand});
            return;
        }
        // A null or empty result leaves both the stored state and the toggle views unchanged.
        if (!TextUtils.isEmpty(result)) {
            this.result = result;
            // Icon strings are resolved through the Context returned by StaticContext.c(), not
            // through this view's own context.
            Context context = StaticContext.c();
            // The state is read back through getResult, so an intercepted getResult decides the
            // branch. For example, "true" gives unFolded with icon_shouqijiantou, while "false" or
            // "1" gives expand with icon_xialajiantouxiao.
            if ("true".equals(getResult())) {
                switchView.setText(unFolded);
                arrowView.setText(context.getString(R.string.icon_shouqijiantou));
            } else {
                switchView.setText(expand);
                arrowView.setText(context.getString(R.string.icon_xialajiantouxiao));
            }
        }
    }

    @Override
    public void show(boolean show) {
        if(InstrumentAPI.support($surgeonFlag, "9")){
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, show});
            return;
        }
        // Makes the view visible whatever value of show is passed.
        setVisibility(VISIBLE);
    }

}
