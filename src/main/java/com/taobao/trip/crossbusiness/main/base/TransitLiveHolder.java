/*
 * Keeps the views of one transfer or nearby-station row so that binding a recycled row reads
 * fields instead of searching the view tree again. The constructor finds every view once, and
 * bindItem later records which TransRecommendItemVO the row shows and under which type, without
 * touching the views; callers set the texts and icons themselves.
 */
package com.taobao.trip.crossbusiness.main.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.trip.crossbusiness.train.model.TrainTransitItemNewBean;
import com.zenvelix.fast.R;

/**
 * The views of a transfer (or nearby-station) row, looked up once and kept as the row's tag. A
 * view the row's layout lacks stays null.
 */
public class TransitLiveHolder {
    public final TextView depTimeText;
    public final TextView depStationText;
    public final TextView arrTimeText;
    public final TextView arrTimeHighlightText;
    public final TextView arrDayTagText;
    public final TextView arrStationText;
    public final TextView costTimeText;
    public final TextView priceText;
    public final TextView tagText;
    public final TextView middleStationText;
    public final TextView waitTimeText;
    public final ImageView firstRouteIcon;
    public final ImageView secondRouteIcon;
    public final TextView firstRouteCodeText;
    public final TextView secondRouteCodeText;
    public final TextView nearbyRouteCodeText;
    public final TextView routeDescText;

    /** The item last bound and the type it was bound as. */
    public TrainTransitItemNewBean.TransRecommendItemVO item;
    public String type;

    /**
     * Each findViewById searches the given view's subtree once here, so the holder must be built
     * from the row's root view after its layout is inflated; a field whose id the layout lacks is
     * null, and callers must check it before use.
     */
    public TransitLiveHolder(View view) {
        depTimeText = view.findViewById(R.id.train_item_depart_time);
        depStationText = view.findViewById(R.id.train_item_depart_station);
        arrTimeText = view.findViewById(R.id.train_item_arrive_time);
        // A second arrival-time view next to arrTimeText, found by its own id, so a layout may
        // carry either one, both or neither.
        arrTimeHighlightText = view.findViewById(R.id.transit_arrive_time_highlight);
        arrDayTagText = view.findViewById(R.id.train_item_arrive_time_tag);
        arrStationText = view.findViewById(R.id.train_item_arrive_station);
        costTimeText = view.findViewById(R.id.train_item_cost_time);
        priceText = view.findViewById(R.id.train_item_price);
        tagText = view.findViewById(R.id.transit_tag);
        middleStationText = view.findViewById(R.id.transit_middle_station);
        waitTimeText = view.findViewById(R.id.transit_wait_time);
        firstRouteIcon = view.findViewById(R.id.transit_first_route_icon);
        secondRouteIcon = view.findViewById(R.id.transit_second_route_icon);
        firstRouteCodeText = view.findViewById(R.id.transit_first_route_code);
        secondRouteCodeText = view.findViewById(R.id.transit_second_route_code);
        // Unlike the two transit_ route code views, this one is found by a train_item id, so it is
        // set in layouts that use the single-train number view.
        nearbyRouteCodeText = view.findViewById(R.id.train_item_number);
        routeDescText = view.findViewById(R.id.transit_route_desc);
    }

    /**
     * Both fields are replaced on every call, so after a row is recycled they always reflect its
     * latest bind, never an earlier item; a null item or type is stored as given.
     */
    public void bindItem(TrainTransitItemNewBean.TransRecommendItemVO item, String type) {
        this.item = item;
        this.type = type;
    }
}
