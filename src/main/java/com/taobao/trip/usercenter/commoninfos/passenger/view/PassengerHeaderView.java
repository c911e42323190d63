/*
 * Draws a 44dp-tall title row with a label and an action button, both configured from JSON. init
 * keeps the whole data object for show and reads the "label" and "btn" texts from the nested
 * "config" JSON string; each child is shown only when its text is non-empty. setDefaultValue
 * stores a result string and hides the button only when that string parses as a JSON array of
 * exactly 16 elements. show lets an "optional" flag in the kept data decide whether the row may be
 * hidden. Each method first hands its call to $surgeonFlag.surgeon$dispatch and returns when
 * InstrumentAPI.support reports its key.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;

import mivevan.android.uniapi.UniApi;

/**
 * "新增按钮"前的title UI控件
 */
public class PassengerHeaderView extends RelativeLayout implements BoardView {

    private static transient ISurgeon $surgeonFlag;

    private View rootView;

    private TextView labelView;

    private TextView buttonView;

    /**
     * Raw data from the last init call; show reads its "optional" key, so init must run before
     * show.
     */
    private JSONObject data;

    /**
     * Raw string from setDefaultValue, kept as given even when it is empty or not valid JSON.
     */
    private String result;

    public PassengerHeaderView(Context context) {
        this(context, null);
    }

    public PassengerHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //根据XML布局加载按钮样式
        rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_passenger_common_header_view, this, true);
        setViews();
    }


    private void setViews() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.labelView = (TextView) rootView.findViewById(R.id.usercenter_passenger_common_header_tv_label);
        this.buttonView = (TextView) rootView.findViewById(R.id.usercenter_passenger_common_header_tv_btn);
        // Full width and a fixed 44dp height converted to pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(44));
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean init(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, data});
        }
        // Stored before the null check, so a call with null clears earlier data.
        this.data = data;
        if (data != null) {
            // config holds a JSON string; a null parse result becomes an empty object, so both
            // lookups below return null and hide their views.
            JSONObject configJSON = JSON.parseObject(data.getString("config"));
            if (configJSON == null) {
                configJSON = new JSONObject();
            }
            String label = configJSON.getString("label");
            setLabel(label);
            String buttonText = configJSON.getString("btn");
            // A missing or empty "btn" text hides the button here, but a later setDefaultValue
            // call can make it visible again.
            setButton(buttonText);
            return true;
        }
        return false;
    }

    public void setClickEvent(OnClickListener onClickListener) {

        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, onClickListener});
            return;
        }
        // Only the button takes the listener; the label gets none.
        if (this.buttonView != null) {
            this.buttonView.setOnClickListener(onClickListener);
        }
    }

    public void setDefaultValue(String result) {
        if(InstrumentAPI.support($surgeonFlag, "8")){
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this,result});
            return;
        }
        // Stored before any check, so getResult returns exactly what was passed, null and empty
        // included.
        this.result = result;

        if (!TextUtils.isEmpty(result)) {
            JSONArray jsonArray = null;
            try {
                // A parse failure is logged through UniApi.c().e and leaves jsonArray null, which
                // falls into the visible branch.
                jsonArray = JSON.parseArray(result);
            } catch (Exception e){
                UniApi.c().e("PassengerHeaderView", e);
            }
            // The button is hidden only for an array of exactly 16 elements. A 15- or 17-element
            // array, an empty array, a JSON object or an unparsable string all show it.
            if (jsonArray != null && jsonArray.size() == 16) {
                buttonView.setVisibility(GONE);
            } else {
                buttonView.setVisibility(VISIBLE);
            }
        } else {
            // A null or empty result also shows the button, even if init hid it for lacking text.
            buttonView.setVisibility(VISIBLE);
        }
    }

    public String getResult() {
        if(InstrumentAPI.support($surgeonFlag, "7")){
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.result;
    }

    public void setLabel(String text) {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, text});
            return;
        }

        bindText(labelView, text);
    }

    public void setButton(String buttonText) {

        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, buttonText});
            return;
        }
        bindText(this.buttonView, buttonText);
    }

    /**
     * Returns true only when non-empty text was set and the view shown; otherwise a present view
     * is hidden and false is returned.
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

    @Override
    public void show(boolean show) {
        if(InstrumentAPI.support($surgeonFlag, "9")){
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, show});
            return;
        }
        boolean optional = false;
        // A missing key keeps optional false, so the row is then shown whatever value show has.
        if (data.containsKey("optional")) {
            optional = data.getBoolean("optional");
        }

        // Only optional rows follow the flag: optional true with show false hides the row, and
        // every other combination shows it.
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
