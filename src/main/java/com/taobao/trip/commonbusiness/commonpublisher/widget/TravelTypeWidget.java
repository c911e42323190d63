/*
 * Inflates the topic layout into itself and exposes a title TextView and a horizontally scrolling
 * RecyclerView as public fields. Callers supply the adapter and the title text.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;

public class TravelTypeWidget extends LinearLayout {

    public TextView mTvTopicTitle;
    public RecyclerView mRvTopicView;

    public TravelTypeWidget(Context context) {
        super(context);
        initView(context);
    }

    public TravelTypeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TravelTypeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root returns the widget itself, so the lookups below search its
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_topic, this);
        mTvTopicTitle = view.findViewById(R.id.tv_topic_text);
        mRvTopicView = view.findViewById(R.id.rv_topic_view);

        // Horizontal orientation with reverseLayout set to false places the first item at the
        // start edge and lays all items in one row that scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvTopicView.setLayoutManager(layoutManager);
        // Negative elevation keeps this widget drawn beneath siblings that have a higher Z.
        setElevation(-100);
    }
}
