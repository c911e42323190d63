/*
 * Shows an in-app toast: every constructor inflates the toast layout into this FrameLayout and
 * keeps its one content TextView. setToastData writes the given text there, and nothing else in
 * the layout changes.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class ZenvelixRealTimeToastView extends FrameLayout {

    private TextView mContentTv;

    public ZenvelixRealTimeToastView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ZenvelixRealTimeToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZenvelixRealTimeToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the parent the layout is attached directly, so only the content view needs
        // a reference.
        View rootView = LayoutInflater.from(context).inflate(R.layout.zenvelix_message_toast_in_app, this);
        mContentTv = (TextView) rootView.findViewById(R.id.message_toast_in_app_content);
    }

    public void setToastData(String content) {
        // A null content is shown as empty text by TextView.
        mContentTv.setText(content);
    }
}
