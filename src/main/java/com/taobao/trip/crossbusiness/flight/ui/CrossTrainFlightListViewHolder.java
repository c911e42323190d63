/*
 * Holds the views of one flight row: the constructor finds them by id once, and the adapter then
 * writes into the public fields on each bind. bindFlightTag is the holder's only logic. It parses
 * the item's attribute JSON and shows the first flight tag with its optional color and icon. When
 * there is no tag, it hides the tag group with INVISIBLE.
 */
package com.taobao.trip.crossbusiness.flight.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.flight.model.bean.AttributeShowMap;
import com.taobao.trip.crossbusiness.flight.model.bean.Tag;

/**
 * The fields are public so the adapter can set text and visibility directly. Fields the adapter
 * might find null are checked before use.
 */
public class CrossTrainFlightListViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    public LinearLayout actTagArea;
    public TextView airlineModel;
    public TextView airlineNum;
    public ZenvelixImageView airlineIcon;
    public TextView arriveTerminal;
    public TextView arriveTime;
    public TextView departTerminal;
    public TextView departTime;
    public TextView fewTag;
    public TextView price;
    public TextView specialCity;
    public TextView specialTag;
    public TextView arriveTimeTag;
    public View rootView;
    public LinearLayout tagGroup;
    public ZenvelixImageView tagIcon;
    public TextView tag;
    public View airlineDivider;

    /**
     * findViewById returns null for any id missing from the inflated layout. This is why the
     * adapter null-checks fields such as actTagArea and fewTag before touching them.
     */
    public CrossTrainFlightListViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.tagGroup = rootView.findViewById(R.id.cross_train_flight_list_tag_group);
        this.tagIcon = rootView.findViewById(R.id.cross_train_flight_list_tag_icon);
        this.tag = rootView.findViewById(R.id.cross_train_flight_list_tag);
        this.departTime = rootView.findViewById(R.id.cross_train_flight_list_depart_time);
        this.arriveTime = rootView.findViewById(R.id.cross_train_flight_list_arrive_time);
        this.departTerminal = rootView.findViewById(R.id.cross_train_flight_list_depart_terminal);
        this.arriveTerminal = rootView.findViewById(R.id.cross_train_flight_list_arrive_terminal);
        this.price = rootView.findViewById(R.id.cross_train_flight_list_price);
        this.airlineNum = rootView.findViewById(R.id.cross_train_flight_list_airline_num);
        this.airlineModel = rootView.findViewById(R.id.cross_train_flight_list_airline_model);
        this.airlineDivider = rootView.findViewById(R.id.cross_train_flight_list_flight_airline_divider);
        this.actTagArea = rootView.findViewById(R.id.cross_train_flight_list_act_tag_area);
        this.airlineIcon = rootView.findViewById(R.id.cross_train_flight_list_airline_icon);
        this.fewTag = rootView.findViewById(R.id.cross_train_flight_list_few_tag);
        this.specialTag = rootView.findViewById(R.id.cross_train_flight_list_special_tag);
        this.specialCity = rootView.findViewById(R.id.cross_train_flight_list_special_city);
        this.arriveTimeTag = rootView.findViewById(R.id.cross_train_flight_list_arrive_time_tag);
    }

    /**
     * attributeShowMap is a JSON string, parsed with fastjson into AttributeShowMap on every bind.
     */
    public void bindFlightTag(String attributeShowMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            LinearLayout linearLayout = this.tagGroup;
            if (linearLayout != null) {
                // INVISIBLE, not GONE, so the row keeps the tag group's space whether or not a tag
                // is shown.
                if (TextUtils.isEmpty(attributeShowMap)) {
                    this.tagGroup.setVisibility(View.INVISIBLE);
                    return;
                }
                AttributeShowMap attributeShowMap2 = JSON.parseObject(attributeShowMap, AttributeShowMap.class);
                // A failed parse result, a missing FLIGHT_TAG list and an empty list all hide the
                // group the same way.
                if (attributeShowMap2 == null || attributeShowMap2.FLIGHT_TAG == null || attributeShowMap2.FLIGHT_TAG.size() <= 0) {
                    linearLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                // Only the first tag is shown; any further entries are ignored.
                Tag tag = attributeShowMap2.FLIGHT_TAG.get(0);
                linearLayout.setVisibility(View.VISIBLE);
                this.tag.setVisibility(View.VISIBLE);
                this.tag.setText(tag.getText());
                // The color is applied only when one is given. Otherwise the text color stays
                // whatever it was before this bind.
                if (!TextUtils.isEmpty(tag.getColor())) {
                    this.tag.setTextColor(Color.parseColor(tag.getColor()));
                }
                // The icon uses GONE rather than INVISIBLE, so the tag text moves into its place
                // when there is no icon.
                if (!TextUtils.isEmpty(tag.getIconUrl())) {
                    this.tagIcon.setVisibility(View.VISIBLE);
                    this.tagIcon.setImageUrl(tag.getIconUrl());
                    return;
                }
                this.tagIcon.setVisibility(View.GONE);
            }
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, attributeShowMap});
        }
    }
}
