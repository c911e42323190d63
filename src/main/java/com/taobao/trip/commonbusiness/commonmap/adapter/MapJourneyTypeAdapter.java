/*
 * Tag adapter for choosing among several journey plans in a card, with one chip per entry in the
 * card model's journeyPlans. The chip at the model's selectedTypeIndex gets the highlight fill,
 * and every other chip is white, taken from the app-wide static context's resources. A click
 * stores the tapped position back into the card model, binds the list again and notifies the
 * listener. setCardDataModel ignores a null model but still replaces the listener, so the previous
 * model and list stay in place.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiInfoCardBiz;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.context.StaticContext;

/**
 * Name  com.taobao.trip.commonbusiness.commonmap.adapter.MapJourneyTypeAdapter.java
 * Description  卡片内的多种行程选择Adapter
 */
public class MapJourneyTypeAdapter extends BaseTagAdapter<JourneyCardDataModel.JourneyPlansBean> {
    /**
     * Card model shared with the caller. Its selectedTypeIndex is the selection state and is
     * changed in place on tap.
     */
    private JourneyCardDataModel mJourneyCardDataModel;
    private PoiInfoCardBiz.JourneyCardChangeListener mListener;

    public MapJourneyTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView, int position, View parent) {
        MapJourneyTypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.map_journey_type_item,null);
            viewHolder = new MapJourneyTypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MapJourneyTypeViewHolder) convertView.getTag();
        }

        JourneyCardDataModel.JourneyPlansBean data = getItem(position);
        viewHolder.journeyCardTypeText.setText(data.title);
        // The position goes in a keyed tag, so it coexists with the holder tag and the click
        // listener reads the row the view currently shows.
        convertView.setTag(R.id.journey_card_type_text,position);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(8);
        // With no model set, no chip is highlighted. With selectedTypeIndex 0, only the first chip
        // is filled.
        if (mJourneyCardDataModel!=null && mJourneyCardDataModel.selectedTypeIndex == position){
            gradientDrawable.setColor(Color.parseColor("#FFC900"));
        }else {
            // The white comes from the static context's resources, not the context passed to the
            // constructor.
            gradientDrawable.setColor(StaticContext.c().getResources().getColor(android.R.color.white));
        }
        viewHolder.journeyCardTypeText.setBackgroundDrawable(gradientDrawable);
        convertView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                MapSpmHandler.uploadClickProps(v, "journey_card_change_plan"
                        , null
                        , CommonMapUtils.generateSpm("journey_card_change_plan", "1", -1));

                // Tapping the second chip sets the index to 1, and binding again moves the
                // highlight there.
                mJourneyCardDataModel.selectedTypeIndex = (Integer)v.getTag(R.id.journey_card_type_text);
                setDatas(getData());
                // Notified after the model is updated, so the listener reads the new index.
                if(mListener !=null){
                    mListener.onTypeChange(mJourneyCardDataModel.selectedTypeIndex);
                }
            }
        });
        return convertView;
    }


    /**
     * The listener is replaced even when the model is null.
     */
    public void setCardDataModel(JourneyCardDataModel journeyCardDataModel, PoiInfoCardBiz.JourneyCardChangeListener listener) {
        mListener = listener;
        if (journeyCardDataModel != null){
            mJourneyCardDataModel = journeyCardDataModel;
            setDatas(journeyCardDataModel.journeyPlans);
        }
    }


    public class MapJourneyTypeViewHolder {
        private TextView journeyCardTypeText;
        public MapJourneyTypeViewHolder(View view) {
            journeyCardTypeText = (TextView) view.findViewById(R.id.journey_card_type_text);
        }
    }
}
