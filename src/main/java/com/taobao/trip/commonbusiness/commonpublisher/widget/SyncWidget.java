/*
 * Inflates the sync layout into itself and exposes its icon view and text view as public fields,
 * so callers can set their content after construction.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class SyncWidget extends LinearLayout {

    public IconFontTextView mIftvSyncIcon;
    public TextView mTvSyncText;

    public SyncWidget(Context context) {
        super(context);
        initView(context);
    }

    public SyncWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SyncWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the views to the widget and returns the widget
        // itself, so the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_is_sync, this);
        mIftvSyncIcon = view.findViewById(R.id.iftv_sync_icon);
        mTvSyncText = view.findViewById(R.id.tv_sync_text);
        // Negative elevation keeps this widget under siblings that have a higher Z.
        setElevation(-100);
    }
}
