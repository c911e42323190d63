/*
 * A centered, vertical view with a fixed message and a retry button. The button does nothing until
 * addNetErrorButtonEvent gives it a listener.
 */
package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when a user center list could not be loaded, with a button to try again.
 */
public class UserCenterNetErrorView extends LinearLayout {
    private final Button retryButton;

    public UserCenterNetErrorView(Context context) {
        this(context, null);
    }

    public UserCenterNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("网络不给力，请稍后再试");
        message.setGravity(Gravity.CENTER);
        addView(message);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        addView(retryButton);
    }

    public void addNetErrorButtonEvent(OnClickListener listener) {
        // Replaces any listener set earlier, so only the last one given reacts to taps.
        retryButton.setOnClickListener(listener);
    }
}
