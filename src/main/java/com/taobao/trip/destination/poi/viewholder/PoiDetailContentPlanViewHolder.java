/*
 * Shows a POI page's content-plan section in one of three layouts, chosen by how many items the
 * model's list holds. create inflates the section layout. The constructor looks up the containers
 * once and sets up a horizontal list with a divider and a single adapter that each bind reuses.
 * bind routes three or more items to the adapter, two items to side-by-side cards and one item to
 * a full-width card. The fixed cards are filled by bindContentItem, which sizes the image area
 * from the screen width and wires the cover tap to click tracking and a jump.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.adapter.PoiDetailContentPlanAdapter;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiContentPlanModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

/**
 * poi详情内容计划
 */
public class PoiDetailContentPlanViewHolder extends BasePoiDetailViewHolder {
    private View itemView;
    private RecyclerView contentList;
    private LinearLayout twoImageLayout;
    private FrameLayout oneImageLayout;
    private FrameLayout twoImageLayout1;
    private FrameLayout twoImageLayout2;
    private PoiDetailContentPlanAdapter adapter;
    /**
     * Context handed to create by the caller, used for sizing, drawables, the adapter and jumps;
     * inflation in create uses the parent's context instead.
     */
    private Context context;
    private PoiDetailContentPlanViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        twoImageLayout = (LinearLayout)itemView.findViewById(R.id.ll_two_image_layout);
        contentList = (RecyclerView) itemView.findViewById(R.id.rv_content_list);
        // A horizontal, non-reversed list, so three or more plans scroll sideways in one row.
        contentList.setLayoutManager(new LinearLayoutManager(this.context,LinearLayoutManager.HORIZONTAL,false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.context,LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this.context,R.drawable.destination_poi_content_plan_devider));
        contentList.addItemDecoration(itemDecoration);
        // Built once here and refilled through setData on each bind, so rebinding a holder never
        // creates a new adapter.
        adapter = new PoiDetailContentPlanAdapter(this.context);
        contentList.setAdapter(adapter);

        oneImageLayout = (FrameLayout)itemView.findViewById(R.id.layout_content_one_image);
        twoImageLayout1 = (FrameLayout)itemView.findViewById(R.id.layout_content_two_image_1);
        twoImageLayout2 = (FrameLayout)itemView.findViewById(R.id.layout_content_two_image_2);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_content_plan, parent, false);
        return new PoiDetailContentPlanViewHolder(contentView, context);
    }

    @Override
    public void bind(int itemPosition, NewPoiDetailBaseModel model) {
        super.bind(itemPosition, model);
        NewPoiContentPlanModel contentPlanModel = (NewPoiContentPlanModel) model;
        // When the list is empty, no visibility is changed, so the three containers keep whatever
        // state the layout or an earlier bind left them in.
        if(CollectionUtils.isNotEmpty(contentPlanModel.contentPlanList)){
            if(contentPlanModel.contentPlanList.size() >= 3){
               // The adapter also gets hasMore and jumpInfo, which the two fixed-card branches
               // below do not use.
               adapter.setData(contentPlanModel.contentPlanList,contentPlanModel.hasMore,contentPlanModel.jumpInfo);
                contentList.setVisibility(View.VISIBLE);
                oneImageLayout.setVisibility(View.GONE);
                twoImageLayout.setVisibility(View.GONE);
            }else if(contentPlanModel.contentPlanList.size() == 2){
                bindContentItem(contentPlanModel.contentPlanList.get(0),twoImageLayout1,0,false);

                // Exposure is tracked per card, with the same key suffix (0 or 1) that
                // bindContentItem puts on the click for that card.
                UniApi.g().trackExposure("181.9659619.poi_content.0", twoImageLayout1, null);

                bindContentItem(contentPlanModel.contentPlanList.get(1),twoImageLayout2,1,false);

                UniApi.g().trackExposure("181.9659619.poi_content.1", twoImageLayout2, null);

                contentList.setVisibility(View.GONE);
                oneImageLayout.setVisibility(View.GONE);
                twoImageLayout.setVisibility(View.VISIBLE);
            }else{
                // Exactly one item reaches this branch, and it is drawn at full row width with
                // isOneImage true.
                bindContentItem(contentPlanModel.contentPlanList.get(0),oneImageLayout,0,true);
                UniApi.g().trackExposure("181.9659619.poi_content.0", oneImageLayout, null);

                contentList.setVisibility(View.GONE);
                oneImageLayout.setVisibility(View.VISIBLE);
                twoImageLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 绑定单个内容卡片，isOneImage 为 true 时按整行宽度展示
     */
    private void bindContentItem(final NewPoiDetailDataBean.DataBean.ListBean item, final FrameLayout parent, final int position, boolean isOneImage){
        final CornerMaskFliggyImageView contentCoverImage = (CornerMaskFliggyImageView)parent.findViewById(R.id.fiv_content_cover_image);
        final TextView contentTitle = (TextView)parent.findViewById(R.id.tv_content_title);
        TextView tvViewCount = (TextView)parent.findViewById(R.id.tv_view_count);
        FrameLayout flImageContainer = (FrameLayout)parent.findViewById(R.id.fl_image_container);
        TextView tvTravelInfo = (TextView)parent.findViewById(R.id.tv_travel_info);
        contentCoverImage.setRadius(6f);
        contentCoverImage.setMaskColor(Color.parseColor("#f7f7f7"));
        // An empty cover URL skips setImageUrl, leaving the image view's current content as it is.
        if(!TextUtils.isEmpty(item.coverImage)){
            contentCoverImage.setImageUrl(item.coverImage);
        }
        contentTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        // Both branches keep the image height at 117 dp and differ only in the width they compute.
        if(isOneImage){
            ViewGroup.LayoutParams params = flImageContainer.getLayoutParams();
            // Full row width minus 24 dp; for example, a 1080 px screen with dpToPx returning 72
            // gives 1008 px.
            params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 24);
            params.height = ScreenUtils.dpToPx(context, 117);
            flImageContainer.setLayoutParams(params);

            if(!TextUtils.isEmpty(item.travelInfo)){
                tvTravelInfo.setText(item.travelInfo);
                tvTravelInfo.setVisibility(View.VISIBLE);
            }else{
                tvTravelInfo.setVisibility(View.GONE);
            }
        }else{
            ViewGroup.LayoutParams params = flImageContainer.getLayoutParams();
            // Two cards share the row after 34 dp is removed; with a 1080 px screen and dpToPx
            // returning 102 this is (1080 - 102) / 2 = 489 px, and integer division drops any odd
            // pixel.
            params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 34))/2;
            params.height = ScreenUtils.dpToPx(context, 117);
            flImageContainer.setLayoutParams(params);
            if(!TextUtils.isEmpty(item.travelInfo)){
                tvTravelInfo.setText(item.travelInfo);
                tvTravelInfo.setVisibility(View.VISIBLE);
            }else{
                tvTravelInfo.setVisibility(View.GONE);
            }
        }

        // The title is set unconditionally, unlike the view count and travel info, which are
        // hidden when empty.
        contentTitle.setText(item.title);
        if(!TextUtils.isEmpty(item.viewCount)){
            tvViewCount.setText(item.viewCount);
            tvViewCount.setVisibility(View.VISIBLE);
        }else{
            tvViewCount.setVisibility(View.GONE);
        }
        // Only the cover image is clickable, not the whole card. The listener is replaced on each
        // bind and captures this item and its position.
        contentCoverImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The click key ends in the card position, matching the exposure key set in bind
                // for the same card.
                DestinationSpmHandler.uploadClickProps2(v, "poi_content", null, "181.9659619.poi_content." + position);
                JumpUtils.openJumpInfo(context, item.jumpInfo);
            }
        });
    }

}
