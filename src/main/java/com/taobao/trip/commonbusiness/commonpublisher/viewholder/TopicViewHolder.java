/*
 * Shows one topic row with an optional icon and a name, and reports taps to an
 * OnTopicSelectListener. getInstance inflates the row and the constructor looks up its two views.
 * bindData fills the views and replaces the click listener on each call, so a tap uses the data
 * and type from the most recent bind.
 */
package com.taobao.trip.commonbusiness.commonpublisher.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnTopicSelectListener;
import com.taobao.trip.commonui.OnSingleClickListener;

public class TopicViewHolder extends RecyclerView.ViewHolder {

    private OnTopicSelectListener mTopicSelectListener;

    public View mView;
    private ZenvelixImageView mFivTopicIcon;
    private TextView mTvTopic;

    public static TopicViewHolder getInstance(ViewGroup parent, OnTopicSelectListener topicSelectListener) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commonbiz_publisher_topic_item, parent, false);
        return new TopicViewHolder(mView, topicSelectListener);
    }

    private TopicViewHolder(View mView, OnTopicSelectListener topicSelectListener) {
        super(mView);
        this.mView = mView;
        this.mTopicSelectListener = topicSelectListener;
        mFivTopicIcon = (ZenvelixImageView) mView.findViewById(R.id.fiv_topic_icon);
        mTvTopic = (TextView) mView.findViewById(R.id.tv_topic);
    }

    /**
     * The icon is shown and loaded when getImgUrl is non-empty, and hidden when it is null or
     * empty; visibility is set on both branches because reused holders carry over the previous
     * row's state.
     */
    public void bindData(PublisherDataBean.ComponentsBean.TopicModel data, int type) {
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            mFivTopicIcon.setVisibility(View.VISIBLE);
            mFivTopicIcon.setImageUrl(data.getImgUrl());
        } else {
            mFivTopicIcon.setVisibility(View.GONE);
        }
        mTvTopic.setText(data.getName());
        // A fresh listener is created on each bind and captures data and type. Type 1 is reported
        // as 1 and any other type as 0, so type 2 produces onTopicSelect(name, 0); nothing is
        // reported while the listener is null.
        mView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (type == 1) {
                    if (null != mTopicSelectListener) {
                        mTopicSelectListener.onTopicSelect(data.getName(), 1);
                    }
                } else {
                    if (null != mTopicSelectListener) {
                        mTopicSelectListener.onTopicSelect(data.getName(), 0);
                    }
                }
            }
        });
    }

}
