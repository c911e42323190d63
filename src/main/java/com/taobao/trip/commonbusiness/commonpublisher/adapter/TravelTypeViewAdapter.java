/*
 * Shows a list of travel-type tags and lets the user pick at most one of them. setData replaces
 * the backing list, and each bind attaches a tap listener to the holder. The listener toggles the
 * tag's state field, restyles the tapped TextView from stateRes and keeps selectedTags in step.
 * Selecting a tag sets every other tag's state to 0 and rebinds all rows, while deselecting
 * empties selectedTags and restyles only the tapped view. The list holds the caller's tag objects,
 * so these state changes are visible outside the adapter.
 */
package com.taobao.trip.commonbusiness.commonpublisher.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnTravelTypeSelectListener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.viewholder.TravelTypeViewHolder;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TravelTypeViewAdapter extends RecyclerView.Adapter<TravelTypeViewHolder> {

    // 这里放置数据
    private List<PublisherDataBean.ComponentsBean.PropertiesBean.TagModel> mDataList = new ArrayList<>();

    /**
     * Row 0 holds the text colour and background drawable for a selected tag, and row 1 holds
     * those for an unselected tag; column 0 is the colour and column 1 the drawable resource.
     */
    private int[][] stateRes = {{Color.parseColor("#333333"), R.drawable.commonbiz_publisher_tags_bg_select}, {Color.parseColor("#666666"), R.drawable.commonbiz_publisher_tags_bg_normal}};

    /**
     * Holds the most recently picked tag; this adapter only clears it, or clears it and then adds
     * one tag, so its own code leaves it with zero or one entries.
     */
    public List<PublisherDataBean.ComponentsBean.PropertiesBean.TagModel> selectedTags = new ArrayList<>();
    private Map<String, String> mSpmBizParam;

    public TravelTypeViewAdapter(Map<String, String> spmBizParam) {
        mSpmBizParam = spmBizParam;
    }

    @Override
    public int getItemCount() {

        return mDataList.size();
    }

    /**
     * Copies the given tags into the adapter's own list and redraws all rows; a null list makes
     * addAll throw.
     */
    public void setData(List<PublisherDataBean.ComponentsBean.PropertiesBean.TagModel> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TravelTypeViewHolder holder, final int position) {
        // Captured by the listener below, so a tap toggles the tag of the row bound here.
        final PublisherDataBean.ComponentsBean.PropertiesBean.TagModel data = mDataList.get(position);
        holder.setTravelTypeSelectListener(new OnTravelTypeSelectListener() {
            @Override
                public void onTravelTypeSelect(TextView tvType, int pos) {
                    UniApi.g().uploadClickProps(tvType, "travel_type", mSpmBizParam, FliggyPublisherActivity.sSpmAB + ".travel_type.d0");
                    // A state of 1 means selected: tapping again restores the normal look and
                    // empties the selection without rebinding other rows.
                    if (data.getState() == 1) {
                        tvType.setTextColor(stateRes[1][0]);
                        tvType.setBackgroundResource(stateRes[1][1]);
                        data.setState(0);
                        try {
                            selectedTags.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvType.setTextColor(stateRes[0][0]);
                        tvType.setBackgroundResource(stateRes[0][1]);
                        data.setState(1);
                        selectedTags.clear();
                        selectedTags.add(data);
                        // 取消其他标签的选中状态
                        for (int i = 0; i < mDataList.size(); i++) {
                            PublisherDataBean.ComponentsBean.PropertiesBean.TagModel tagModel = mDataList.get(i);
                            if (i == pos) {
                                continue;
                            }
                            tagModel.setState(0);
                        }
                        // Rebinds all rows so the tags reset above are bound again with their new
                        // state.
                        notifyDataSetChanged();

                    }
                }
            });
        // 把每个data传给自定义的holder
        holder.bindData(mDataList.get(position), position);
    }

    @Override
    public TravelTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 构建holder
        return TravelTypeViewHolder.getInstance(parent);
    }
}
