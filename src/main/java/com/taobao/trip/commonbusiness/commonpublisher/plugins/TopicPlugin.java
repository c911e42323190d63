/*
 * Lets the user attach a topic to a post: bindData sets the title and hint text and wires the
 * clicks, and bindTopicData switches the view between the selected-topic state and the empty hint.
 * Choosing and clearing a topic are handed to the biz handler, while the shown state changes only
 * through bindTopicData. Each tap logs a click with its own suffix, and the section is ready only
 * when a topic is set.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.widget.TopicWidget;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

/**
 * Publisher plugin for Topic.
 */
public class TopicPlugin extends BasePlugin {

    private ViewGroup mRootView;
    private TopicWidget mWidget;
    private IPublisherBiz mBizHandler;
    /**
     * Set only by bindTopicData; this is the text checkDataReady tests.
     */
    public String topicData;

    public TopicPlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = rootView;
        mWidget = new TopicWidget(mRootView.getContext());
        rootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean data) {
        super.bindData(data);

        String title = "";
        // Falls back to a fixed default title when the component has no name.
        if (TextUtils.isEmpty(data.getName())) {
            title = "关联话题";
        } else {
            title = data.getName();
        }
        mWidget.mTvTitle.setText(title);
        // An empty placeholder string is still used; only a missing one falls back to the default
        // hint.
        if (data.getProperties() != null && data.getProperties().getPlaceHolderText() != null) {
            mWidget.mTvLink.setText(data.getProperties().getPlaceHolderText());
        }else {
            mWidget.mTvLink.setText("关联话题获得更多曝光");
        }

        // Both the topic text and the container open topic selection; they differ only in the
        // logged suffix, selected versus d0.
        mWidget.mContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                UniApi.g().uploadClickProps(view, "new_topic", mBizHandler.getBizTypeParam(), new StringBuilder().append(FliggyPublisherActivity.sSpmAB).append(".new_topic").append(".selected").toString());
                if (mBizHandler != null) {
                    mBizHandler.goToSelectTopic();
                }
            }
        });

        // The cancel button is visible only while a topic is shown, as set in bindTopicData.
        mWidget.mCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                UniApi.g().uploadClickProps(view, "new_topic", mBizHandler.getBizTypeParam(), new StringBuilder().append(FliggyPublisherActivity.sSpmAB).append(".new_topic").append(".cancel").toString());
                if (mBizHandler != null) {
                    mBizHandler.deleteSelectTopic();
                }
            }
        });

        mWidget.mRlTopicContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                UniApi.g().uploadClickProps(view, "new_topic", mBizHandler.getBizTypeParam(), new StringBuilder().append(FliggyPublisherActivity.sSpmAB).append(".new_topic").append(".d0").toString());
                if (mBizHandler != null) {
                    mBizHandler.goToSelectTopic();
                }
            }
        });
        ExposureLoggingUtil.exposureLogging(mWidget.mRlTopicContainer, FliggyPublisherActivity.sSpmAB + ".new_topic" + ".d0");
    }

    public void bindTopicData(String topicData) {
        this.topicData = topicData;
        // Null and empty both switch to the empty state.
        if (!TextUtils.isEmpty(topicData)) {
            mWidget.mContent.setText(topicData);
            mWidget.mContent.setVisibility(View.VISIBLE);
            mWidget.mPound.setVisibility(View.VISIBLE);
            mWidget.mCancel.setVisibility(View.VISIBLE);
            // The hint and the selected topic are never shown together.
            mWidget.mTvLink.setVisibility(View.GONE);
            // Logs exposure of the selected state each time a non-empty topic is bound.
            ExposureLoggingUtil.exposureLogging(mWidget.mRlTopicContainer, FliggyPublisherActivity.sSpmAB + ".new_topic" + ".selected");
        } else {
            mWidget.mContent.setText("");
            mWidget.mContent.setVisibility(View.GONE);
            mWidget.mPound.setVisibility(View.GONE);
            mWidget.mCancel.setVisibility(View.GONE);
            mWidget.mTvLink.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean checkDataReady() {
        // A section with no topic chosen reports not ready.
        return !TextUtils.isEmpty(topicData);
    }
}
