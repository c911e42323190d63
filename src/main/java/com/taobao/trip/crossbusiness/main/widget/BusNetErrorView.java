/*
 * Network-error panel that inflates trip_no_result into itself only in onFinishInflate, so it must
 * come from XML inflation. Every setter must be called after that, since the button and text
 * fields are assigned there. The label setters ignore null or empty strings and keep the layout's
 * text. The refresh button can be relabelled, given a click handler or hidden.
 */
package com.taobao.trip.crossbusiness.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

import mivevan.android.context.StaticContext;

public class BusNetErrorView extends FrameLayout {

    private Button refreshButton;
    private TextView errorText;

    public BusNetErrorView(@NonNull Context context) {
        super(context);
    }

    public BusNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        FrameLayout.inflate(getContext(), R.layout.trip_no_result, this);
        refreshButton = findViewById(R.id.trip_no_result_button);
        errorText = findViewById(R.id.trip_no_result_text);
        Context context = this.getContext();
        // If getContext() returns null, the drawable is loaded through StaticContext.c() instead.
        if (context == null) context = StaticContext.c();
        refreshButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bus_city_list_net_error_refresh_bg));
    }

    public void setErrorBtn(String errorStr) {
        // A null or empty label leaves the current button text unchanged.
        if (TextUtils.isEmpty(errorStr)) {
            return;
        }
        refreshButton.setText(errorStr);
    }

    public void setErrorContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        errorText.setText(content);
    }

    public void setRefreshEvent(OnClickListener refreshEvent) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (refreshEvent != null) {
            refreshButton.setOnClickListener(refreshEvent);
        }
    }

    public void showRefreshView(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
        this.refreshButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
