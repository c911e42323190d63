/*
 * Shows the review tag tabs in the POI detail list through a TagTabWidget built in code. bind
 * converts a NewCommentTagsViewModel into a TagTabWidgetModel and hands it, with the position, to
 * the widget's bindData. Any other model type is ignored.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.TagTabWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.widget.BaseRateWidget;
import com.taobao.trip.commonbusiness.commonrate.widget.TagTabWidget;
import com.taobao.trip.picturecomment.ui.models.NewCommentTagsViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

public class PoiDetailCommentTagViewHolder extends BasePoiDetailViewHolder {
    private Context context;
    private BaseRateWidget rateWidget;

    private PoiDetailCommentTagViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The item view is the widget itself, so create must pass a BaseRateWidget for this cast
        // to succeed.
        rateWidget = (BaseRateWidget) itemView;
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        // The widget is never inflated into parent, so full-width, wrap-height RecyclerView params
        // are set explicitly.
        LinearLayout layout = new TagTabWidget(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PoiDetailCommentTagViewHolder(layout, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);

        if (rateWidget != null) {
            if (model instanceof NewCommentTagsViewModel) {
                NewCommentTagsViewModel tagsViewModel = (NewCommentTagsViewModel) model;
                BaseRateWidgetModel rateWidgetModel = getRateWidgetModel(tagsViewModel);
                rateWidget.bindData(position, rateWidgetModel);
            }
        }
    }

    /**
     * A new model is built per bind. It copies spmb, the expandable flag, the max line count, the
     * tag list and the showLine flag.
     */
    private BaseRateWidgetModel getRateWidgetModel(NewCommentTagsViewModel tagsViewModel) {
        TagTabWidgetModel tagTabWidgetModel = new TagTabWidgetModel();
        tagTabWidgetModel.spmb = tagsViewModel.spmb;
        tagTabWidgetModel.setExpandable(tagsViewModel.getExpandable());
        tagTabWidgetModel.setMaxLine(tagsViewModel.getMaxLine());
        tagTabWidgetModel.setTagList(tagsViewModel.getTagList());
        tagTabWidgetModel.setShowLine(tagsViewModel.isShowLine());
        return tagTabWidgetModel;
    }


}
