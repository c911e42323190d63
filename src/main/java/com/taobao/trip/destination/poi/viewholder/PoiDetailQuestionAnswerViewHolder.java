/*
 * Fills one question-and-answer row of the place detail list from a question-answer model.
 * createViewHolder inflates the row layout and builds the holder, whose constructor caches the
 * icon, question, answer-count and answer views. bind then fills or hides each view per field,
 * installs a click handler that records the click and opens the model's jump target, and records
 * an exposure for the row. Every method first asks the shared static surgeon slot whether a
 * replacement is installed for its key; if so, it hands over its arguments and skips its own body.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiQuestionAnswerModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;
import app.util.TextAppendView;

public class PoiDetailQuestionAnswerViewHolder extends BasePoiDetailViewHolder {

    private static transient ISurgeon $surgeonFlag;
    private View rootView;
    private ZenvelixImageView askIcon;
    private TextView questionView;
    private TextView answerNumView;
    private TextView answerView;
    /**
     * Kept for the click handler, which passes it to JumpUtils.openJumpInfo.
     */
    private Context context;

    public PoiDetailQuestionAnswerViewHolder(View itemView,Context context) {
        super(itemView);
        // context and rootView are assigned before the hook check, so they are set even when a
        // replacement skips the view lookup.
        this.context = context;
        rootView = itemView;
        ISurgeon surgeon = $surgeonFlag;
        // hot-patch hook: a patched implementation replaces the view lookup
        if(InstrumentAPI.support(surgeon, "1")){
            surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
            return;
        }
        askIcon = (ZenvelixImageView) itemView.findViewById(R.id.fiv_ask_icon);
        questionView = (TextView) itemView.findViewById(R.id.tv_question_content);
        answerNumView = (TextView) itemView.findViewById(R.id.tv_answer_num);
        answerView = (TextView) itemView.findViewById(R.id.tv_answer_content);
    }

    public static BasePoiDetailViewHolder createViewHolder(ViewGroup parent,Context context){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")){
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("2", new Object[]{parent, context});
        }
        // attachToRoot is false, so the caller attaches the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_qa_item_layout,parent,false);
        return new PoiDetailQuestionAnswerViewHolder(view,context);
    }

    @Override
    public void bind(int position, final NewPoiDetailBaseModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")){
            surgeon.surgeon$dispatch("3", new Object[]{this, position, model});
            return;
        }
        super.bind(position, model);

        // Assumes only question-answer models are routed to this holder; any other model type
        // throws ClassCastException here.
        final NewPoiQuestionAnswerModel qaModel = (NewPoiQuestionAnswerModel) model;

        // The icon and the question use INVISIBLE, so their space stays reserved and the row does
        // not shift. The count and answer below use GONE and collapse.
        if(!TextUtils.isEmpty(qaModel.iconUrl)){
            askIcon.setVisibility(View.VISIBLE);
            askIcon.setImageUrl(qaModel.iconUrl);
        }else{
            askIcon.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(qaModel.question)){
            questionView.setVisibility(View.VISIBLE);
            questionView.setText(qaModel.question);
        }else{
            questionView.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(qaModel.number)){
            answerNumView.setVisibility(View.VISIBLE);
            TextAppendView.appendAndShow(new StringBuilder(),qaModel.number," 回答",answerNumView);
        }else{
            answerNumView.setVisibility(View.GONE);
        }

        // A missing answer object and an empty answer body both hide the answer line.
        if(qaModel.answer==null || TextUtils.isEmpty(qaModel.answer.content)){
            answerView.setVisibility(View.GONE);
        }else{
            answerView.setVisibility(View.VISIBLE);
            answerView.setText(qaModel.answer.content);
        }

        // Each bind replaces the previous listener, so a click always acts on the model most
        // recently bound to this row.
        rootView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(clickSurgeon, "1")){
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Without jumpInfo a click does nothing, not even click tracking.
                if(qaModel.jumpInfo==null){
                    return;
                }

                int index = qaModel.index;
                // A negative index skips click tracking, but the jump still happens. With index 2
                // the click id is "181.9659619.question_answer.d2".
                if(index >=0){
                    DestinationSpmHandler.uploadClickProps2(v,"question_answer",null,
                            StringBuilderFactory2.newBuilder("181.9659619.question_answer.d").
                                    append(String.valueOf(index)).toString());
                }
                JumpUtils.openJumpInfo(context,qaModel.jumpInfo);
            }
        });


        int index = qaModel.index;
        // Uses the same id as the click, so index 0 gives "181.9659619.question_answer.d0". A
        // negative index records no exposure.
        if(index >= 0){
            UniApi.getUserTracker().trackExposure(StringBuilderFactory2.newBuilder("181.9659619.question_answer.d").
                    append(String.valueOf(index)).toString(),rootView,null);
        }
    }
}
