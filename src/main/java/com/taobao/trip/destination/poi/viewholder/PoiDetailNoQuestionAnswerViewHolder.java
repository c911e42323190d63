/*
 * Binds the empty state of a question-and-answer section. It fills an optional icon, a tip text
 * and a button label from a NewPoiNoQuestionAnswerModel, and puts one click handler on the whole
 * row. View lookups happen once in the constructor, and bind refills them each time the row is
 * reused. A tap only tracks and navigates when the model has jump info, while an exposure is
 * reported on every bind.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiNoQuestionAnswerModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

public class PoiDetailNoQuestionAnswerViewHolder extends BasePoiDetailViewHolder {
    private Context context;
    private ZenvelixImageView tipIconView;
    private TextView tipView;
    private TextView jumpButton;
    private View rootView;

    public PoiDetailNoQuestionAnswerViewHolder(View itemView, Context ctx) {
        super(itemView);
        this.context = ctx;
        this.rootView = itemView;

        tipIconView = (ZenvelixImageView) itemView.findViewById(R.id.fiv_ask_icon);
        tipView = (TextView) itemView.findViewById(R.id.tv_no_question_content);
        jumpButton = (TextView) itemView.findViewById(R.id.tv_publish_button);
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself; ctx is kept
     * separately and used later for navigation, not for inflation.
     */
    public static BasePoiDetailViewHolder create(ViewGroup parent, Context ctx) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.destination_qa_no_item_layout, parent, false);
        return new PoiDetailNoQuestionAnswerViewHolder(view, ctx);
    }

    @Override
    public void bind(int index, final NewPoiDetailBaseModel model) {
        super.bind(index, model);

        // The cast assumes only this model type is bound to this holder; any other subtype throws
        // ClassCastException here.
        final NewPoiNoQuestionAnswerModel answerModel = (NewPoiNoQuestionAnswerModel) model;

        if (!TextUtils.isEmpty(answerModel.tipIcon)) {
            tipIconView.setVisibility(View.VISIBLE);
            tipIconView.setImageUrl(answerModel.tipIcon);
        } else {
            // A missing icon collapses with GONE, while an empty tip or label below uses INVISIBLE
            // and keeps its space, so the layout does not shift.
            tipIconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(answerModel.tip)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(answerModel.tip);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(answerModel.jumpText)) {
            jumpButton.setVisibility(View.VISIBLE);
            jumpButton.setText(answerModel.jumpText);
        } else {
            jumpButton.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind and captures this bind's answerModel, so a
        // recycled row opens the jump info of the model it currently shows.
        rootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (answerModel.jumpInfo == null) {
                    return;
                }
                DestinationSpmHandler.uploadClickProps2(v, "add_question_answer", null, "181.9659619.question_answer.add");
                JumpUtils.openJumpInfo(context, answerModel.jumpInfo);
            }
        });
        UniApi.getTracker().trackExposure("181.9659619.question_answer.add", rootView, null);
    }
}
