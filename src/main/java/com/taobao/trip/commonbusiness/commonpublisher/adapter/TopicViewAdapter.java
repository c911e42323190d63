package com.taobao.trip.commonbusiness.commonpublisher.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnTopicSelectListener;
import com.taobao.trip.commonbusiness.commonpublisher.viewholder.TopicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested topics under the publisher's text box; tapping one reports it to the listener,
 * which puts it into the text.
 */
public class TopicViewAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    /** Bind type of a topic that goes into the text (TopicViewHolder reports it as flag 0). */
    private static final int TYPE_INSERT = 0;

    private final List<PublisherDataBean.ComponentsBean.TopicModel> mDataList = new ArrayList<>();
    private OnTopicSelectListener mTopicSelectListener;

    public void setTopicSelectListener(OnTopicSelectListener topicSelectListener) {
        mTopicSelectListener = topicSelectListener;
    }

    public void setData(List<PublisherDataBean.ComponentsBean.TopicModel> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TopicViewHolder.getInstance(parent, mTopicSelectListener);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.bindData(mDataList.get(position), TYPE_INSERT);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
