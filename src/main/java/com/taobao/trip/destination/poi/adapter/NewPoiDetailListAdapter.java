/*
 * Feeds a RecyclerView from a list of detail-page models, where each model's modelId is also its
 * view type. setData stores the list, and getItemCount and getItemViewType read it.
 * onCreateViewHolder turns the type into a holder through a switch and gives the holder the stored
 * message callback. onBindViewHolder passes each position and its model to the holder's bind.
 * Every method first asks InstrumentAPI whether the static $surgeonFlag handles its key; if it
 * does, the call goes to surgeon$dispatch with this and the arguments, and the method's own body
 * is skipped.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.viewholder.PoiDetailActivityViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailAnnocementViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailCityPlanViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailCommentCellViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailCommentTagViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailCommodityRecommendViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailCommodityViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailContentPlanViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailGuessYouLikeViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailGuideScenicViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailHeaderViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailHotelRecommendViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailMerchantPrivateCouponViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailMoreCommentViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailMoreCommodityViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailNoQuestionAnswerViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailPlayAroundViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailPromotionViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailQuestionAnswerViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailRecommendFoodViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailSectionTitleViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailSubPoiViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailTicketShelfViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailWriteCommentViewHolder;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.ICellViewMessageCallback;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class NewPoiDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Static hook checked at the top of each method under that method's own string key, "1"
     * through "8"; when support reports false for the key, the normal body runs.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the most recently created holder. Each creation overwrites it; a type with no case
     * gets a new empty holder.
     */
    private BasePoiDetailViewHolder currentViewHolder;
    /**
     * Context of the last parent passed to onCreateViewHolder. It is refreshed on every creation
     * and used by the holder factories and by the fallback View.
     */
    private Context mContext;
    /**
     * Handed to each holder when it is created, so holders made before a later setMessageCallback
     * keep the callback they were given.
     */
    private ICellViewMessageCallback mMessageCallback;
    /**
     * Shared source for getItemCount, getItemViewType and onBindViewHolder; positions index
     * straight into it, so they must stay within the list size.
     */
    private List<NewPoiDetailBaseModel> models;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Zero rows whenever CollectionUtils.isEmpty reports the list empty; otherwise one row per
        // model.
        if (CollectionUtils.isEmpty(this.models)) {
            return 0;
        }
        return this.models.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position)});
        }
        // Covers a list that was never set. -1 matches no case in onCreateViewHolder, so it lands
        // on the default branch.
        if (this.models == null) {
            return -1;
        }
        // The model's modelId is the view type itself. For example, a model with modelId 36 is
        // built by PoiDetailCityPlanViewHolder, and one with 80 by PoiDetailCommodityViewHolder.
        return this.models.get(position).modelId;
    }

    public void setMessageCallback(ICellViewMessageCallback messageCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, messageCallback});
        } else {
            // Only stored here; it reaches holders when onCreateViewHolder next runs.
            this.mMessageCallback = messageCallback;
        }
    }

    public void setData(List<NewPoiDetailBaseModel> modelLists, boolean isClear) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, modelLists, Boolean.valueOf(isClear)});
        } else {
            // The caller's list is kept by reference, not copied, so later changes the caller
            // makes to it are seen by the next count or bind.
            this.models = modelLists;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every branch of onCreateViewHolder produces a
        // BasePoiDetailViewHolder.
        BasePoiDetailViewHolder basePoiDetailViewHolder = (BasePoiDetailViewHolder) viewHolder;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, basePoiDetailViewHolder, Integer.valueOf(i)});
        } else {
            // The holder receives both its adapter position and the model at that position, so
            // models must be non-null and contain index i.
            basePoiDetailViewHolder.bind(i, this.models.get(i));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, viewGroup, Integer.valueOf(i)});
        }
        // Taken from the parent so that each factory inflates with the RecyclerView's own context.
        this.mContext = viewGroup.getContext();
        // The type number is the modelId returned by getItemViewType; any number without a case
        // falls to the default branch.
        switch (i) {
            // These six types all build PoiDetailCommodityViewHolder, so that holder's bind
            // receives models of each of them.
            case 32:
            case 34:
            case 35:
            case 52:
            case 53:
            case 80:
                this.currentViewHolder = PoiDetailCommodityViewHolder.create(viewGroup, this.mContext);
                break;
            case 36:
                this.currentViewHolder = PoiDetailCityPlanViewHolder.create(viewGroup, this.mContext);
                break;
            case 37:
                this.currentViewHolder = PoiDetailPromotionViewHolder.create(viewGroup, this.mContext);
                break;
            case 39:
                this.currentViewHolder = PoiDetailWriteCommentViewHolder.create(viewGroup, this.mContext);
                break;
            case 41:
                this.currentViewHolder = PoiDetailHeaderViewHolder.createViewHolder(viewGroup, this.mContext);
                break;
            case 48:
                this.currentViewHolder = PoiDetailSectionTitleViewHolder.createViewHolder(viewGroup, this.mContext);
                break;
            case 49:
                this.currentViewHolder = PoiDetailMoreCommodityViewHolder.create(viewGroup, this.mContext);
                break;
            case 50:
                this.currentViewHolder = PoiDetailPlayAroundViewHolder.create(viewGroup, this.mContext);
                break;
            case 51:
                this.currentViewHolder = PoiDetailMoreCommentViewHolder.create(viewGroup, this.mContext);
                break;
            case 54:
                this.currentViewHolder = PoiDetailAnnocementViewHolder.create(viewGroup, this.mContext);
                break;
            case 55:
                this.currentViewHolder = PoiDetailContentPlanViewHolder.create(viewGroup, this.mContext);
                break;
            case 56:
                this.currentViewHolder = PoiDetailCommodityRecommendViewHolder.create(viewGroup, this.mContext);
                break;
            case 57:
                this.currentViewHolder = PoiDetailTicketShelfViewHolder.create(viewGroup, this.mContext);
                break;
            case 64:
                this.currentViewHolder = PoiDetailGuessYouLikeViewHolder.create(viewGroup, this.mContext);
                break;
            case 65:
                this.currentViewHolder = PoiDetailGuideScenicViewHolder.create(viewGroup, this.mContext);
                break;
            case 66:
                this.currentViewHolder = PoiDetailHotelRecommendViewHolder.create(viewGroup, this.mContext);
                break;
            case 67:
                this.currentViewHolder = PoiDetailQuestionAnswerViewHolder.createViewHolder(viewGroup, this.mContext);
                break;
            case 68:
                this.currentViewHolder = PoiDetailNoQuestionAnswerViewHolder.create(viewGroup, this.mContext);
                break;
            case 69:
                this.currentViewHolder = PoiDetailSubPoiViewHolder.createViewHolder(viewGroup, this.mContext);
                break;
            case 70:
                this.currentViewHolder = PoiDetailMerchantPrivateCouponViewHolder.create(viewGroup, this.mContext);
                break;
            case 71:
                this.currentViewHolder = PoiDetailRecommendFoodViewHolder.createViewHolder(viewGroup, this.mContext);
                break;
            case 72:
                this.currentViewHolder = PoiDetailActivityViewHolder.create(viewGroup, this.mContext);
                break;
            case 99:
                this.currentViewHolder = PoiDetailCommentTagViewHolder.create(viewGroup, this.mContext);
                break;
            case 100:
                this.currentViewHolder = PoiDetailCommentCellViewHolder.create(viewGroup, this.mContext);
                break;
            default:
                // unknown types get an empty row of their own
                this.currentViewHolder = new BasePoiDetailViewHolder(new View(this.mContext));
                break;
        }
        // The callback is attached after the switch so every branch, the fallback included, gets
        // it; the null check matters only if a factory returns null.
        BasePoiDetailViewHolder basePoiDetailViewHolder = this.currentViewHolder;
        if (basePoiDetailViewHolder != null) {
            basePoiDetailViewHolder.setMessageCallback(this.mMessageCallback);
        }
        return this.currentViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BasePoiDetailViewHolder basePoiDetailViewHolder = (BasePoiDetailViewHolder) viewHolder;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, basePoiDetailViewHolder});
            return;
        }
        // The base implementation runs first, then a debug line is logged under the adapter's tag;
        // the holder itself gets no extra call here.
        super.onViewAttachedToWindow(basePoiDetailViewHolder);
        UniApi.getLogger().d("NewPoiDetailListAdapter", "onViewAttachedToWindow");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        BasePoiDetailViewHolder basePoiDetailViewHolder = (BasePoiDetailViewHolder) viewHolder;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, basePoiDetailViewHolder});
            return;
        }
        // Mirrors the attach path: the base implementation runs, then a debug line is logged, and
        // the holder is not notified.
        super.onViewDetachedFromWindow(basePoiDetailViewHolder);
        UniApi.getLogger().d("NewPoiDetailListAdapter", "onViewDetachedFromWindow");
    }
}
