/*
 * Renders a section header in the place detail list: a title and, when a subtitle exists, a
 * tappable "more" line with part of it highlighted and an arrow beside it. Instances come only
 * from createViewHolder, because the constructor is private. bind picks both the click target and
 * the tracking id from moduleType. Question sections open the jump through JumpUtils, and all
 * other sections open the moreJump URL as a page started for a result. Each method first checks
 * the static surgeon slot for a replacement registered under its key.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.model.NewPoiSectionTitleModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import app.util.StringBundleFactory;

public class PoiDetailSectionTitleViewHolder extends BasePoiDetailViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private TextView titleView;
    private TextView moreView;
    private IconFontTextView arrowView;
    /**
     * Used by the "more" click to open the target page.
     */
    private Context context;

    private PoiDetailSectionTitleViewHolder(View itemView, Context context) {
        super(itemView);
        // Assigned before the hook check, so it is set even if a replacement skips the view
        // lookup.
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        // hot-patch hook: a patched implementation replaces the view lookup
        if(InstrumentAPI.support(surgeon, "1")){
            surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
            return;
        }
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        moreView = (TextView) itemView.findViewById(R.id.tv_all_comment);
        arrowView = (IconFontTextView) itemView.findViewById(R.id.iftv_to_arrow);
    }

    public static BasePoiDetailViewHolder createViewHolder(ViewGroup parent,Context context){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")){
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("2", new Object[]{parent, context});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_detail_section_title,parent,false);
        return new PoiDetailSectionTitleViewHolder(view,context);
    }

    @Override
    public void bind(int position, final NewPoiDetailBaseModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")){
            surgeon.surgeon$dispatch("3", new Object[]{this, position, model});
            return;
        }
        super.bind(position, model);
        final NewPoiSectionTitleModel titleModel = (NewPoiSectionTitleModel) model;
        // The title is set on every bind, whether or not it is empty.
        titleView.setText(titleModel.title);
        if(!TextUtils.isEmpty(titleModel.subTitle)){
            SpannableString spannableString = new SpannableString(titleModel.subTitle);
            if(!TextUtils.isEmpty(titleModel.highLight)){
                // Only the first occurrence of highLight is coloured, and if it is not found,
                // indexOf gives -1 and no span is added. For example, subTitle "See all 12" with
                // highLight "12" colours positions 8 to 10, with the end exclusive.
                int startPos = titleModel.subTitle.indexOf(titleModel.highLight);
                if(startPos >= 0){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00A2FF")),
                            startPos, startPos + titleModel.highLight.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            moreView.setText(spannableString);
            moreView.setVisibility(View.VISIBLE);
            // The arrow always shares moreView's visibility.
            arrowView.setVisibility(View.VISIBLE);

        }else{
            moreView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }

        moreView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(clickSurgeon, "1")){
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Calling equals on the literal lets a null moduleType fall to the else branch
                // without an exception.
                if("PoiQuestion".equals(titleModel.moduleType)){
                    DestinationSpmHandler.uploadClickProps2(v,"more_question_answer",null,"181.9659619.question_answer.more");
                    JumpUtils.openJumpInfo(context,titleModel.moreJump);

                }else{
                    // The click is recorded before the null check, so it is counted even when
                    // there is no target to open.
                    DestinationSpmHandler.uploadClickProps2(v,"jump_rate_list_header",null,"181.9659619.jump_rate_list.header");
                    if(titleModel.moreJump==null){
                        return;
                    }
                    // The options bundle marks the page as started for a result, and 2 is passed
                    // to the navigator as the request code.
                    Bundle options = StringBundleFactory.stringBundle("startActivityForResult", "true");
                    UniApi.getNavigator().openPageForResult(context,titleModel.moreJump.getJumpInfoUrl() , options,2);
                }

            }
        });

        // The exposure id follows the same moduleType split as the click branch above.
        if("PoiQuestion".equals(titleModel.moduleType)){
            UniApi.getUserTracker().trackExposure("181.9659619.question_answer.more",moreView,null);

        }else{
            UniApi.getUserTracker().trackExposure("181.9659619.jump_rate_list.header",moreView,null);
        }

    }
}
