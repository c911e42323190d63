/*
 * Renders one activity card in the POI detail list: create inflates the card layout, the
 * constructor caches its image and text views, and bind fills them from a NewPoiActivityModel's
 * data bean. The banner, mask, state label, title and subtitle all come from that bean. The banner
 * reports an exposure on bind. On click it reports the click and opens the bean's jumpInfo. Both
 * tracking calls use the same spm string and the poiId read from NewPoiDetailDataBean's static
 * field.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiActivityModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class PoiDetailActivityViewHolder extends BasePoiDetailViewHolder {
    private CornerMaskFliggyImageView activityImage;
    private CornerMaskFliggyImageView maskImage;
    private TextView stateText;
    private TextView titleText;
    private TextView subTitleText;
    private Context context;

    private PoiDetailActivityViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        activityImage = (CornerMaskFliggyImageView) itemView.findViewById(R.id.cmfiv_activity_image);
        activityImage.setRadius(9f);
        maskImage = (CornerMaskFliggyImageView) itemView.findViewById(R.id.cmfiv_mask_image);
        maskImage.setRadius(9f);
        stateText = (TextView) itemView.findViewById(R.id.tv_activity_state);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        subTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the view itself. Click handlers
     * later open jumps with the context passed in here, not the parent's.
     */
    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_activity,
                parent, false);
        return new PoiDetailActivityViewHolder(layout, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);
        // A null model passes the cast and returns at the check below. A model of any other type
        // throws ClassCastException, so this holder must only be bound to activity models.
        NewPoiActivityModel activityModel = (NewPoiActivityModel) model;
        if (activityModel == null) {
            return;
        }

        // Without a data bean nothing is rebound or tracked, and the views keep whatever an
        // earlier bind set.
        if (activityModel.data != null) {
            activityImage.setImageUrl(activityModel.data.bannerPic);

            // The listener is replaced on every bind. poiId is read from the static field when the
            // click happens, not when the listener is set.
            activityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> trackParams = new HashMap<>(1);
                    trackParams.put("poiId", NewPoiDetailDataBean.poiId);
                    DestinationSpmHandler.uploadClickProps2(v, "activity", trackParams, "181.9659619.activity.d0");
                    JumpUtils.openJumpInfo(context, activityModel.data.jumpInfo);
                }
            });

            NewPoiDetailDataBean.DataBean.ModuleFeatureBean featureBean = activityModel.data.feature;
            if (featureBean != null) {
                maskImage.setImageUrl(featureBean.mask);
                // An empty or null status hides the label with INVISIBLE, which keeps its space,
                // so the card layout does not shift. The title and subtitle below follow the same
                // rule.
                if (!TextUtils.isEmpty(activityModel.data.feature.status)) {
                    stateText.setText(activityModel.data.feature.status);
                    stateText.setVisibility(View.VISIBLE);
                } else {
                    stateText.setVisibility(View.INVISIBLE);
                }
            }

            if (!TextUtils.isEmpty(activityModel.data.title)) {
                titleText.setText(activityModel.data.title);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(activityModel.data.subTitle)) {
                subTitleText.setText(activityModel.data.subTitle);
                subTitleText.setVisibility(View.VISIBLE);
            } else {
                subTitleText.setVisibility(View.INVISIBLE);
            }

            // The exposure is recorded against the banner view with the same spm as the click, so
            // both events share one key.
            HashMap<String, String> trackParams = new HashMap<>(1);
            trackParams.put("poiId", NewPoiDetailDataBean.poiId);
            UniApi.g().trackExposure("181.9659619.activity.d0", activityImage, trackParams);
        }
    }
}
