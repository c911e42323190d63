/*
 * Tag adapter that draws one chip per day of a journey plan inside a map card. Each chip whose
 * position equals the plan's selectedDaysIndex gets the highlight fill and a visible arrow. A
 * click writes the tapped position back into the shared plan object, binds the same list again so
 * the chips reflect the new index, and passes that index to the listener. setDaysData must come
 * before any click, because the click handler writes into the plan it supplied.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiInfoCardBiz;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonui.OnSingleClickListener;

/**
 * Name  com.taobao.trip.commonbusiness.commonmap.adapter.MapJourneyDayAdapter.java
 * Description  卡片内的日程Adapter
 */
public class MapJourneyDayAdapter extends BaseTagAdapter<JourneyCardDataModel.DayPlanDetailsBean> {
    /**
     * Plan object shared with the caller. Its selectedDaysIndex is the selection state, and taps
     * change it in place.
     */
    private JourneyCardDataModel.JourneyPlansBean mJourneyPlansBean;
    private PoiInfoCardBiz.JourneyCardChangeListener listener;
    public MapJourneyDayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView, int position, View parent) {
        MapJourneyDayViewHolder viewHolder;
        if (convertView == null) {
            // The holder goes in the plain view tag, while the position goes in a keyed tag, so
            // both can live on one view.
            convertView = mInflater.inflate(R.layout.map_journey_day_item,null);
            viewHolder = new MapJourneyDayViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MapJourneyDayViewHolder) convertView.getTag();
        }

        JourneyCardDataModel.DayPlanDetailsBean data = getItem(position);
        viewHolder.journeyCardDayText.setText(data.title);
        // Kept on the view so the click listener reads the row this view currently shows, even
        // after the view is recycled.
        convertView.setTag(R.id.journey_card_day_text,position);
        // A new drawable is built per bind so each chip has its own fill. The radius of 8 is in
        // pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(8);
        // With no plan set, no chip is highlighted. For example, with selectedDaysIndex 2 only the
        // third chip is filled and shows its arrow. The others hide the arrow but keep its space.
        if (mJourneyPlansBean!=null && mJourneyPlansBean.selectedDaysIndex == position){
            gradientDrawable.setColor(Color.parseColor("#FFC900"));
            viewHolder.journeyCardDayArrow.setVisibility(View.VISIBLE);
        }else{
            gradientDrawable.setColor(Color.parseColor("#F8F8F8"));
            viewHolder.journeyCardDayArrow.setVisibility(View.INVISIBLE);
        }
        viewHolder.journeyCardDayText.setBackgroundDrawable(gradientDrawable);
        convertView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                MapSpmHandler.uploadClickProps(v, "journey_card_change_plan"
                        , null
                        , CommonMapUtils.generateSpm("journey_card_change_plan", "1", -1));

                // Tapping the chip at position 1 sets the index to 1.
                mJourneyPlansBean.selectedDaysIndex = (Integer)v.getTag(R.id.journey_card_day_text);
                // Hands the unchanged list back to setDatas so every chip is bound again against
                // the new index.
                setDatas(getData());
                // Called after the index is stored, so the listener sees the new selection.
                if (null != listener){
                    listener.onTypeChange(mJourneyPlansBean.selectedDaysIndex);
                }
            }
        });
        return convertView;
    }


    /**
     * The plan must be non-null, since its day list is read at once. The listener may be null.
     */
    public void setDaysData(JourneyCardDataModel.JourneyPlansBean journeyPlansBean,PoiInfoCardBiz.JourneyCardChangeListener listener) {
        mJourneyPlansBean = journeyPlansBean;
        this.listener = listener;
        setDatas(journeyPlansBean.dayPlanDetails);
    }

    public class MapJourneyDayViewHolder {
        private TextView journeyCardDayText;
        private ImageView journeyCardDayArrow;
        public MapJourneyDayViewHolder(View view) {
            journeyCardDayText = (TextView) view.findViewById(R.id.journey_card_day_text);
            journeyCardDayArrow = (ImageView) view.findViewById(R.id.journey_card_day_iv);
        }
    }
}
