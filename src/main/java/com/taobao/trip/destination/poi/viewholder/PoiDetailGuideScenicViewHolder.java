/*
 * Binds the scenic-guide entry on a POI page: a title, a subtitle and an image. Tapping anywhere
 * on the item opens the model's jump target. Click and exposure tracking share one fixed key, so
 * every instance reports under the same key.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiGuideScenicModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

/**
 * poi详情景点导览
 */
public class PoiDetailGuideScenicViewHolder extends BasePoiDetailViewHolder {
    private View itemView;
    private TextView title;
    private TextView subTitle;
    private ZenvelixImageView image;
    /**
     * Context passed into create, used to open the jump target.
     */
    private Context context;
    private PoiDetailGuideScenicViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        title = (TextView)itemView.findViewById(R.id.tv_title);
        subTitle = (TextView)itemView.findViewById(R.id.tv_sub_title);
        image = (ZenvelixImageView) itemView.findViewById(R.id.fiv_image);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_detail_guide_scenic, parent, false);
        return new PoiDetailGuideScenicViewHolder(contentView, context);
    }

    @Override
    public void bind(int itemPosition, NewPoiDetailBaseModel model) {
        super.bind(itemPosition, model);
        final NewPoiGuideScenicModel guideScenicModel = (NewPoiGuideScenicModel) model;
        // Empty text uses INVISIBLE rather than GONE, so the text keeps its space and the layout
        // does not shift when the title or subtitle is missing.
        if(TextUtils.isEmpty(guideScenicModel.title)){
            title.setVisibility(View.INVISIBLE);
        }else{
            title.setText(guideScenicModel.title);
            title.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(guideScenicModel.subTitle)){
            subTitle.setVisibility(View.INVISIBLE);
        }else{
            subTitle.setText(guideScenicModel.subTitle);
            subTitle.setVisibility(View.VISIBLE);
        }

        // The URL is passed on without an empty check, unlike the text fields.
        image.setImageUrl(guideScenicModel.imageUrl);

        // The listener is replaced on each bind and captures this model, so the tap follows its
        // jump info.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "scenic_guide", null, "181.9659619.scenic_guide.d0");
                JumpUtils.openJumpInfo(context, guideScenicModel.jumpInfo);
            }
        });

        UniApi.g().trackExposure("181.9659619.scenic_guide.d0", itemView, null);
    }

}
