/*
 * Builds a row from the commonbiz_publisher_is_anonymous layout and exposes its icon and text
 * views as public fields, so callers can style and toggle them directly. Each of the three
 * constructors leads into the same setup once the superclass constructor has run.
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

public class CheckedBoxWidget extends LinearLayout {
    public IconFontTextView mIftvAnonymousIcon;

    public TextView mTvAnonymousText;

    public CheckedBoxWidget(Context context) {
        super(context);
        initCheckedBoxView(context);
    }

    public CheckedBoxWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCheckedBoxView(context);
    }

    public CheckedBoxWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCheckedBoxView(context);
    }

    private void initCheckedBoxView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_is_anonymous, this);
        mIftvAnonymousIcon = view.findViewById(R.id.iftv_anonymous_icon);
        mTvAnonymousText = view.findViewById(R.id.tv_anonymous_text);
        // A negative elevation puts this widget's Z below siblings left at zero, so where they
        // overlap those siblings draw on top of it.
        setElevation(-100.0f);
    }
}
