/*
 * Drives a RecyclerView of picture-comment sections from a list of models. Each model's modelId is
 * used as its view type. onCreateViewHolder turns that type into a holder from one of four
 * factories and hands each new holder the shared message callback. setData replaces the list and
 * addData appends to it, and both trigger a full refresh.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.ComentContentViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.CommentTagViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.CommentTipsViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.CommentTotalScoreViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.ICellViewMessageCallback;

import java.util.ArrayList;
import java.util.List;

public class PictureCommentListAdapter extends RecyclerView.Adapter {
    private List<NewPoiDetailBaseModel> items = new ArrayList<NewPoiDetailBaseModel>();
    private Context context;
    /**
     * Holds only the most recently created holder and is overwritten on every creation.
     */
    private BasePoiDetailViewHolder currentHolder;
    /**
     * Passed to holders only when they are created. Holders made before setMessageCallback keep
     * whatever callback they received earlier.
     */
    private ICellViewMessageCallback messageCallback;

    /**
     * Appends after the existing rows and refreshes the whole list instead of notifying only the
     * inserted range.
     */
    public void addData(List<NewPoiDetailBaseModel> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return !CollectionUtils.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return -1;
        } else {
            // The model decides its own layout: every model with the same modelId shares one
            // holder type and one recycling pool.
            return items.get(position).modelId;
        }
    }

    public void setMessageCallback(ICellViewMessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    /**
     * Holders created for types 97 to 100 are BasePoiDetailViewHolders, so those rows are bound
     * through bind with their position and model; other rows get an empty placeholder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BasePoiDetailViewHolder) {
            ((BasePoiDetailViewHolder) holder).bind(position, items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on each call, so the holders are always built with the
        // RecyclerView's context.
        context = parent.getContext();
        switch (viewType) {
            case 97:
                currentHolder = CommentTipsViewHolder.create(parent, context);
                break;
            case 98:
                currentHolder = CommentTotalScoreViewHolder.create(parent, context);
                break;
            case 99:
                currentHolder = CommentTagViewHolder.create(parent, context);
                break;
            case 100:
                currentHolder = ComentContentViewHolder.create2(parent, context);
                break;
            default:
                // An unknown type gets a bare View wrapped in an anonymous holder, so unexpected
                // modelIds produce an empty row instead of failing.
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
        // The callback is attached before the holder is returned, so it is already in place when
        // bind runs.
        if (currentHolder != null) {
            currentHolder.setMessageCallback(messageCallback);
        }
        return currentHolder;
    }

    /**
     * Clears before adding, so calling this twice with the same data does not duplicate rows.
     */
    public void setData(List<NewPoiDetailBaseModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

}
