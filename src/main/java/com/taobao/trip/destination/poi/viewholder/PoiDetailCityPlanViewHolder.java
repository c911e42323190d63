/*
 * Displays a city plan card from a NewPoiCityPlanModel: an image with a title, description and
 * visit-spot line. The icon area and the text area are separate click targets with identical
 * handlers. Each reports the same spm click and then opens the model's jumpInfo when present.
 * Exposure is recorded once per bind, against the icon area only.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiCityPlanModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

public class PoiDetailCityPlanViewHolder extends BasePoiDetailViewHolder {
    private CornerMaskFliggyImageView icon;
    private Context context;
    private TextView titleText;
    private TextView descText;
    private TextView spotText;
    private View textLayout;
    private View iconLayout;

    private PoiDetailCityPlanViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        iconLayout = itemView.findViewById(R.id.poi_city_plan_icon_layout);
        icon = (CornerMaskFliggyImageView) itemView.findViewById(R.id.destination_poi_city_plan_icon);
        titleText = (TextView) itemView.findViewById(R.id.destination_poi_city_plan_title);
        descText = (TextView) itemView.findViewById(R.id.destination_poi_city_plan_desc);
        spotText = (TextView) itemView.findViewById(R.id.destination_poi_city_plan_spot);
        textLayout = itemView.findViewById(R.id.poi_city_plan_text_layout);
        icon.setRadius(6f);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_city_plan,
                parent, false);

        return new PoiDetailCityPlanViewHolder(layout, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);
        // There is no null check here, so the model must be a non-null NewPoiCityPlanModel. A null
        // model or one of another type throws on this line or the next.
        final NewPoiCityPlanModel cityPlanModel = (NewPoiCityPlanModel) model;
        icon.setImageUrl(cityPlanModel.imageUrl);
        titleText.setText(cityPlanModel.title);
        // An empty desc or visitSpot is hidden with GONE, so the line takes no space. The title is
        // set unconditionally.
        if (!TextUtils.isEmpty(cityPlanModel.desc)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(cityPlanModel.desc);
        } else {
            descText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cityPlanModel.visitSpot)) {
            spotText.setVisibility(View.VISIBLE);
            spotText.setText(cityPlanModel.visitSpot);
        } else {
            spotText.setVisibility(View.GONE);
        }
        // The listener is set again on each bind, so it captures the current model. A null
        // jumpInfo still reports the click but opens nothing.
        iconLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "poi_city_plan", null, "181.9659619.poi_city_plan.d0");
                if (cityPlanModel.jumpInfo != null) {
                    JumpUtils.openJumpInfo(context, cityPlanModel.jumpInfo);
                }
            }
        });
        // This handler matches the icon area's, so a tap on the text behaves the same as a tap on
        // the image.
        textLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "poi_city_plan", null, "181.9659619.poi_city_plan.d0");
                if (cityPlanModel.jumpInfo != null) {
                    JumpUtils.openJumpInfo(context, cityPlanModel.jumpInfo);
                }
            }
        });
        UniApi.g().trackExposure("181.9659619.poi_city_plan.d0", iconLayout, null);
    }
}
