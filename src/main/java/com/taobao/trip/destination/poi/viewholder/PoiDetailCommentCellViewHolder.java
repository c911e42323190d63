/*
 * Shows one user review in the POI detail list using a RateCellWidget built in code instead of an
 * inflated layout. bind accepts only NewCommentContentViewModel. It converts that model with
 * getRateWidgetModel and passes the result, with the position, to the widget's bindData, which
 * draws the cell. Any other model type leaves the widget untouched.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateCellWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.widget.BaseRateWidget;
import com.taobao.trip.commonbusiness.commonrate.widget.RateCellWidget;
import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

public class PoiDetailCommentCellViewHolder extends BasePoiDetailViewHolder {
    private Context context;
    private BaseRateWidget rateWidget;

    private PoiDetailCommentCellViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The item view is the widget itself, so this cast relies on create passing a
        // BaseRateWidget. The field is non-null whenever construction succeeds.
        rateWidget = (BaseRateWidget) itemView;
    }

    /**
     * The widget is built with the given context and is never inflated into parent, so
     * RecyclerView layout params are set here: full width, height wrapping content.
     */
    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        LinearLayout layout = new RateCellWidget(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PoiDetailCommentCellViewHolder(layout, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);

        if (rateWidget != null) {
            if (model instanceof NewCommentContentViewModel) {
                NewCommentContentViewModel contentViewModel = (NewCommentContentViewModel) model;

                BaseRateWidgetModel rateWidgetModel = getRateWidgetModel(contentViewModel);
                rateWidget.bindData(position, rateWidgetModel);
            }
        }
    }

    /**
     * Builds a fresh model on each bind. Most review fields are copied across one to one; only
     * score and subText are derived.
     */
    private BaseRateWidgetModel getRateWidgetModel(NewCommentContentViewModel contentViewModel) {
        RateCellWidgetModel rateCellWidgetModel = new RateCellWidgetModel();
        rateCellWidgetModel.avatarUrl = contentViewModel.getUserUrl();
        rateCellWidgetModel.nickName = contentViewModel.getNickName();
        rateCellWidgetModel.userLevel = contentViewModel.userLevel;
        rateCellWidgetModel.userLevelIcon = contentViewModel.userLevelIcon;
        rateCellWidgetModel.starNum = contentViewModel.getNumStars();
        // score is the star count written as float text, so 4 stars gives "4.0".
        rateCellWidgetModel.score = String.valueOf((float) contentViewModel.getNumStars());
        // When consumeNum is present, the per-person price label and the amount are appended
        // directly to subScoreDesc. For example, "Good" and "80" give "Good人均:￥80". Without
        // consumeNum, subText is just subScoreDesc.
        if (!TextUtils.isEmpty(contentViewModel.consumeNum)) {
            rateCellWidgetModel.subText = contentViewModel.subScoreDesc + "人均:￥" + contentViewModel
                    .consumeNum;
        } else {
            rateCellWidgetModel.subText = contentViewModel.subScoreDesc;
        }
        rateCellWidgetModel.topRateIconUrl = contentViewModel.topStatusIconUrl;

        rateCellWidgetModel.mainContent = contentViewModel.getInfo();
        rateCellWidgetModel.imgUrlList = contentViewModel.getImgUrlList();
        rateCellWidgetModel.videoUrl = contentViewModel.getVIdeoeUrl();
        rateCellWidgetModel.pictureUrl = contentViewModel.getPicureUrl();
        rateCellWidgetModel.mainVideoCanPlay = contentViewModel.videoCanPlay;
        rateCellWidgetModel.mainVideoErrorMsg = contentViewModel.videoErrorMsg;

        rateCellWidgetModel.from = contentViewModel.getFrom();
        rateCellWidgetModel.timeAndFrom = contentViewModel.getTimeAndFrom();
        rateCellWidgetModel.date = contentViewModel.getDate();
        rateCellWidgetModel.replyCount = contentViewModel.replyCount;

        rateCellWidgetModel.avatarJumpInfo = contentViewModel.jumpToUserCenter;
        rateCellWidgetModel.jumpToDetailUrl = contentViewModel.jumpToDetailUrl;
        rateCellWidgetModel.jumpToComment = contentViewModel.jumpToComment;
        rateCellWidgetModel.auction = contentViewModel.auction;
        rateCellWidgetModel.like = contentViewModel.like;

        // The exposure spm and the review's indexInPoi are passed through unchanged with the other
        // fields.
        rateCellWidgetModel.spmB = contentViewModel.exposureSpmB;
        rateCellWidgetModel.indexInPoi = contentViewModel.indexInPoi;
        return rateCellWidgetModel;
    }

}
