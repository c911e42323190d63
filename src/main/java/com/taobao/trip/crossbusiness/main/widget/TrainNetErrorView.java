/*
 * Error view, creatable only with attributes (i.e. from XML), that inflates trip_net_error into
 * itself in onFinishInflate. Callers can then set the hint text and a refresh click handler. Both
 * setters need onFinishInflate to have run, and both ignore null or empty input.
 */
package com.taobao.trip.crossbusiness.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class TrainNetErrorView extends RelativeLayout {

    private View refreshView;
    private TextView errorText;

    public TrainNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout.inflate(getContext(), R.layout.trip_net_error, this);
        refreshView = findViewById(R.id.trip_btn_refresh);
        errorText = findViewById(R.id.trip_tv_error_hint);
    }

    public void setErrorContent(String content) {
        // Null or empty content keeps the layout's default hint.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        errorText.setText(content);
    }

    public void setRefreshEvent(OnClickListener refreshEvent) {
        // A null listener does not clear one set earlier.
        if (refreshEvent != null) {
            refreshView.setOnClickListener(refreshEvent);
        }
    }

}
