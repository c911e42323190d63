/*
 * Sets up a text-entry area made of a CanSmoothEditBox, a count row and a topic strip backed by a
 * RecyclerView. All three constructors call the same setup, which looks up the views, writes the
 * topic heading and installs a horizontal layout manager. The RecyclerView shows nothing until a
 * caller attaches an adapter to mRvTopicView.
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
import com.taobao.trip.commonbusiness.commonpublisher.view.CanSmoothEditBox;

public class EditBoxWidget extends LinearLayout {
    public CanSmoothEditBox mEtEditBox;

    public LinearLayout mLimitCountll;

    public TextView mLimitCount;

    public TextView mLimitMaxCount;

    public RecyclerView mRvTopicView;

    public TextView mTvTopicTitle;

    public LinearLayout mTopicContainer;

    public EditBoxWidget(Context context) {
        super(context);
        initEditBoxView(context);
    }

    public EditBoxWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEditBoxView(context);
    }

    public EditBoxWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditBoxView(context);
    }

    private void initEditBoxView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_edit, this);
        mEtEditBox = view.findViewById(R.id.et_edit_box);
        mLimitCountll = view.findViewById(R.id.limit_count_ll);
        mLimitCount = view.findViewById(R.id.limit_count);
        mLimitMaxCount = view.findViewById(R.id.limit_max_count);
        mRvTopicView = view.findViewById(R.id.rv_topic_view);
        mTvTopicTitle = view.findViewById(R.id.tv_topic_text);
        mTopicContainer = view.findViewById(R.id.ll_topic_container);
        // A fixed literal replaces whatever heading text the layout defines.
        mTvTopicTitle.setText("话题");
        // HORIZONTAL resolves to the LinearLayout constant this class inherits, which has the same
        // value, 0, as the RecyclerView one, so the strip scrolls sideways. Passing false keeps
        // the first item at the start edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        mRvTopicView.setLayoutManager(linearLayoutManager);
        setElevation(-100.0f);
    }
}
