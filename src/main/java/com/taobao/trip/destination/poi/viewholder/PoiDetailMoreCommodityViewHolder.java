/*
 * Binds a "see more" row that follows a group of commodity items on a POI detail page: it shows
 * the model's text, opens the model's jump target on tap, and reports both the tap and the row's
 * exposure. Which SPM is used depends on moreType. The click handler and setMoreSpm each map the
 * same eight type strings, and for every one of them they produce the same middle SPM segment, so
 * the clicks and exposures of one row are counted under matching keys.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiMoreCommodityModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import app.util.SpmKeyBuilder;

public class PoiDetailMoreCommodityViewHolder extends BasePoiDetailViewHolder {

    private TextView textView;
    /**
     * Context passed in by the caller, used to open the jump target.
     */
    private Context context;
    /**
     * The whole inflated row; it serves as both the click target and the exposure view.
     */
    private View container;

    public PoiDetailMoreCommodityViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.container = itemView;
        textView = (TextView) itemView.findViewById(R.id.tv_more_text);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_more_commodity, parent, false);
        return new PoiDetailMoreCommodityViewHolder(view, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel t) {
        super.bind(position, t);
        // The cast assumes only NewPoiMoreCommodityModel is bound here; any other model throws
        // ClassCastException.
        NewPoiMoreCommodityModel commodityModel = (NewPoiMoreCommodityModel)t;
        textView.setText(commodityModel.textContent);
        container.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A missing jumpInfo only skips navigation; the click SPM below is still uploaded.
                if(commodityModel.jumpInfo != null){
                    JumpUtils.openJumpInfo(context, commodityModel.jumpInfo);
                }

                //使用moreType区分点击SPM
                switch (commodityModel.moreType) {
                    // Switching on a String throws NullPointerException when moreType is null, and
                    // a type not listed here uploads no click at all.
                    case "DayTourItem":
                        DestinationSpmHandler.uploadClickProps2(v, "day_trip_more", null, "181.9659619.destination_poi_day_trip.more");
                        break;
                    case "PlayItem" :
                        DestinationSpmHandler.uploadClickProps2(v, "poi_play_more", null, "181.9659619.destination_poi_play.more");
                        break;
                    case "FunItem":
                        DestinationSpmHandler.uploadClickProps2(v, "poi_fun_more", null, "181.9659619.destination_poi_fun.more");
                        break;
                    case "WineScenicItem":
                        DestinationSpmHandler.uploadClickProps2(v, "poi_hotel_more", null, "181.9659619.destination_poi_hotel.more");
                        break;
                    case "ScenicTicket":
                        DestinationSpmHandler.uploadClickProps2(v, "destination_poi_ticket", null, "181.9659619.destination_poi_ticket.more");
                        break;
                    // Shares the control name poi_hotel_more with WineScenicItem but reports under
                    // the hotel_recommend segment, the same segment setMoreSpm uses for this type.
                    case "NearbyHotelRecommend":
                        DestinationSpmHandler.uploadClickProps2(v, "poi_hotel_more", null, "181.9659619.hotel_recommend.more");
                        break;
                    case "FoodItem":
                        DestinationSpmHandler.uploadClickProps2(v, "poi_food_more", null, "181.9659619.destination_poi_food.more");
                        break;
                    // RecommendItem and FoodItem both concern food and are told apart by the
                    // recommend_food and destination_poi_food segments.
                    case "RecommendItem":
                        DestinationSpmHandler.uploadClickProps2(v, "food_more", null, "181.9659619.recommend_food.more");
                        break;
                }
            }
        });

        // Exposure is reported on every bind, after the listener is in place.
        setMoreSpm(container, commodityModel.moreType);
    }

    // Tracks exposure of the "more" entry with an SPM derived from the moreType
    private void setMoreSpm(View v, String sceneName){
        // The single space is the segment used when sceneName matches none of the cases, so an
        // unknown type still reports an exposure, just with a blank middle segment.
        String scene = " ";
        // As in the click switch, a null sceneName throws NullPointerException here.
        switch (sceneName){
            case "DayTourItem":
                scene = "destination_poi_day_trip";
                break;
            case "PlayItem":
                scene = "destination_poi_play";
                break;

            case "WineScenicItem":
                scene = "destination_poi_hotel";
                break;
            case "NearbyHotelRecommend":
                scene = "hotel_recommend";
                break;

            case "FunItem":
                scene = "destination_poi_fun";
                break;
            case "ScenicTicket":
                scene = "destination_poi_ticket";
                break;
            case "RecommendItem":
                scene = "recommend_food";
                break;
            case "FoodItem":
                scene = "destination_poi_food";
                break;
        }
        // The key is built from the fixed prefix, the scene segment and the ".more" suffix; for
        // "FoodItem" the pieces are 181.9659619., destination_poi_food and .more, matching the
        // literal the click handler uploads for that type.
        StringBuilder sb = SpmKeyBuilder.build("181.9659619.", scene, ".more");
        UniApi.getUserTracker().trackExposure(sb.toString(), v, null);
    }
}
