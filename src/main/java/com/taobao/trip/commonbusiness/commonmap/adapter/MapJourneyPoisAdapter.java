/*
 * Tag adapter that lists the stops of one day's plan in a card, numbered from 1 in list order.
 * Each stop except the last has a dashed connector. A click records a tracking event and, when the
 * stop carries jump info, opens it through JumpUtils.jumpbyH5Url with the view's context. Holders
 * are reused through the view tag.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonui.OnSingleClickListener;

/**
 * Name  com.taobao.trip.commonbusiness.commonmap.adapter.MapJourneyPoisAdapter.java
 * Description  卡片内的日程安排Adapter
 */
public class MapJourneyPoisAdapter extends BaseTagAdapter<JourneyCardDataModel.DayPlanCardsBean> {
    private JourneyCardDataModel.JourneyPlansBean mJourneyPlansBean;

    public MapJourneyPoisAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView, int position, View parent) {
        MapJourneyPoiViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.map_journey_poi_item,null);
            viewHolder = new MapJourneyPoiViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MapJourneyPoiViewHolder) convertView.getTag();
        }

        final JourneyCardDataModel.DayPlanCardsBean data = getItem(position);
        // A null entry yields no view at all for that position.
        if (data == null){
            return null;
        }
        viewHolder.journeyCardPoiText.setText(data.poiName);
        // Numbers start at 1, so position 0 shows "1".
        viewHolder.journeyCardPoiNum.setText((position+1)+"");
        // With four stops, position 3 hides its connector with GONE, which also drops its space.
        // Earlier rows set VISIBLE again because a recycled view may have had it hidden.
        if (position == getData().size()-1){
            viewHolder.dashLine.setVisibility(View.GONE);
        }else{
            viewHolder.dashLine.setVisibility(View.VISIBLE);
        }

        // The click handler uses the captured item rather than this stored position.
        convertView.setTag(R.id.journey_card_poi_text,position);

        convertView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                MapSpmHandler.uploadClickProps(v, "journey_card_poi_click"
                                , null
                                , CommonMapUtils.generateSpm("journey_card_poi_click", "1", -1));

                // Stops without jump info only record the click.
                if (data != null && data.jumpInfo != null){
                    JumpUtils.jumpbyH5Url(v.getContext(),data.jumpInfo);
                }
            }
        });
        return convertView;
    }


    public class MapJourneyPoiViewHolder {
        private TextView journeyCardPoiText;
        private TextView journeyCardPoiNum;
        private View dashLine;
        public MapJourneyPoiViewHolder(View view) {
            journeyCardPoiText = (TextView) view.findViewById(R.id.journey_card_poi_text);
            journeyCardPoiNum = (TextView) view.findViewById(R.id.journey_card_poi_num);
            dashLine = view.findViewById(R.id.journey_card_poi_dash_line);
            // The connector is drawn through a software layer rather than hardware acceleration.
            dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
