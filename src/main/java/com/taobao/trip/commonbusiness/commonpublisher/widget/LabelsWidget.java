/*
 * Inflates the labels section, with a title, a divider, a FilggyAutoTagView and an expand-arrow
 * icon, and exposes each of them as a public field. Filling in tags and reacting to the arrow are
 * left to callers, since nothing here attaches listeners or data. Every constructor leads into the
 * same setup.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class LabelsWidget extends LinearLayout {
    public TextView mTvTitle;

    public View mViewDivider;
    public LabelsWidget(Context context) {
        super(context);
        initLabelsView(context);
    }
    public LabelsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLabelsView(context);
    }

    public LabelsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLabelsView(context);
    }

    public FilggyAutoTagView mFatvTagView;

    public IconFontTextView mIftvExpandArrow;

    private void initLabelsView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_labels, this);
        // These lookups call this.findViewById rather than view.findViewById. Because inflating
        // with this as the root returns this widget, both search the same tree.
        mViewDivider = findViewById(R.id.view_divider);
        mTvTitle = findViewById(R.id.tv_title);
        mFatvTagView = findViewById(R.id.fatv_tag_view);
        mIftvExpandArrow = findViewById(R.id.iftv_expand_arrow);
        setElevation(-100.0f);
    }
}
