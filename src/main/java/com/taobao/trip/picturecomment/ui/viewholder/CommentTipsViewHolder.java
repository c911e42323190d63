/*
 * Shows a single tips banner row. create inflates the layout, and the constructor finds the
 * TipsView. bind copies the model's action, content, jump URL and tag text into the TipsView
 * config, then calls resetData so the view is rebuilt from that config. Rows bound to any other
 * model type are hidden.
 */
package com.taobao.trip.picturecomment.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.ui.models.NewCommentTipsViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.widget.TipsView;

public class CommentTipsViewHolder extends BasePoiDetailViewHolder {
    private View rootView;
    private TipsView tipsView;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    private CommentTipsViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ISurgeon iSurgeon = $surgeonFlag;
        // When key "1" is accepted, the dispatch replaces the lookup and tipsView is not assigned
        // here.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, rootView});
        } else {
            tipsView = (TipsView) rootView.findViewById(R.id.photo_select_comment_tips_view);
        }
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (BasePoiDetailViewHolder) iSurgeon.surgeon$dispatch("3", new Object[]{parent, context});
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_select_comment_list_tips, parent, false);
        return new CommentTipsViewHolder(itemView);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel baseModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position), baseModel});
            return;
        }
        super.bind(position, baseModel);
        if (baseModel instanceof NewCommentTipsViewModel) {
            NewCommentTipsViewModel uiModel = (NewCommentTipsViewModel) baseModel;
            rootView.setVisibility(View.VISIBLE);
            // The setters chain on one config object; resetData follows them, so it works from all
            // four new values.
            tipsView.getConfig()
                    .setMoreText(uiModel.getAction())
                    .setContentText(uiModel.getContent())
                    .setUrl(uiModel.getJumpUrl())
                    .setTagText(uiModel.getTag());
            tipsView.resetData();
        } else {
            // Hiding the row lets this holder receive any model type without failing.
            rootView.setVisibility(View.GONE);
        }


    }
}
