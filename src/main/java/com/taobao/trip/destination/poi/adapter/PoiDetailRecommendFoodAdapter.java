/*
 * Shows recommended-food pictures with a like toggle in a RecyclerView. setFoodData replaces the
 * list and one jump target shared by every cell. onBindViewHolder fills each cell from its
 * PicItemBean, makes the whole cell open that shared target, and wires the like area to
 * FoodLikeOperateUtils. The like callbacks change the bound bean's liked flag and the displayed
 * count in place, so later clicks and rebinds pick the opposite action.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.FoodLikeOperateUtils;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiDetailRecommendFoodAdapter extends RecyclerView.Adapter {
    Context context;
    private List<NewPoiDetailDataBean.PicItemBean> items;
    /**
     * One jump target for all cells, set together with the list.
     */
    TripDestinationJumpInfo jumpInfo;

    public PoiDetailRecommendFoodAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * data must be non-null for addAll. The old items are always cleared, so an empty list empties
     * the adapter.
     */
    public void setFoodData(List<NewPoiDetailDataBean.PicItemBean> data, TripDestinationJumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FoodItemViewHolder.
        FoodItemViewHolder holder1 = (FoodItemViewHolder) holder;
        final NewPoiDetailDataBean.PicItemBean picItemBean = items.get(position);

        // Only the first image is used, and nothing is set when the bean has no images.
        if (CollectionUtils.isNotEmpty(picItemBean.images)) {
            holder1.coverImage.setImageUrl(picItemBean.images.get(0));
        }
        holder1.titleView.setText(picItemBean.name);

        // Every cell reports the same "more" spm key and opens the adapter-level jumpInfo, not an
        // item-specific target.
        holder1.rootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "food_more",
                        null, "181.9659619.recommend_food.more");

                JumpUtils.openJumpInfo(context, jumpInfo);
            }
        });

        // The animation file is chosen from the liked flag at bind time and is not played here.
        if( picItemBean.liked ){
            holder1.likeAnimView.setAnimation("asset://commonbiz_unlike.json",false);
        }else{
            holder1.likeAnimView.setAnimation("asset://commonbiz_like.json", false);
        }

        // likeCount must render as an integer string. Any other text is treated as zero when
        // binding.
        holder1.likeCountView.setText(picItemBean.likeCount);
        // Example: "12" parses to 12 and stays visible; "0", "" or "1.2k" all end at zero or below
        // and hide the view.
        int shownLikeCount;
        try {
            shownLikeCount = Integer.parseInt(holder1.likeCountView.getText().toString());
        } catch (NumberFormatException e) {
            shownLikeCount = 0;
        }
        if(shownLikeCount <= 0){
            holder1.likeCountView.setVisibility(View.GONE);
        }else{
            holder1.likeCountView.setVisibility(View.VISIBLE);
        }
        // The exposure key ends with the bind position, so position 2 gives "...pic_like_2". The
        // click reports below reuse that key.
        UniApi.g().trackExposure("181.9659619.recommend_food.pic_like_"+position,holder1.likeLayout,null);
        // liked is read at click time: a liked bean sends "cancel" and unlikeFood, an unliked one
        // sends "sure" and likeFood.
        holder1.likeLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FoodLikeOperateUtils utils = new FoodLikeOperateUtils();
                if( picItemBean.liked ){
                    Map<String, String> props = new HashMap<>(1);
                    props.put("action", "cancel");
                    DestinationSpmHandler.uploadClickProps2(v, "pic_like",
                            props,"181.9659619.recommend_food.pic_like_"+position);
                    utils.unlikeFood(context,picItemBean.likeNamespace,picItemBean.likeTargetId,picItemBean.likeTargetType);
                }else{
                    Map<String, String> props = new HashMap<>(1);
                    props.put("action", "sure");
                    DestinationSpmHandler.uploadClickProps2(v, "pic_like",
                            props,"181.9659619.recommend_food.pic_like_"+position);
                    utils.likeFood(context,picItemBean.likeNamespace,picItemBean.likeTargetId,picItemBean.likeTargetType);
                }
                // On success the bean's liked flag flips, so the next click takes the other
                // branch. The shown count is parsed and adjusted by one, for example "12" becomes
                // "13".
                utils.setListener(new FoodLikeOperateUtils.LikeOperateSuccessListener(){

                    @Override
                    public void onLikeSuccess() {
                        picItemBean.liked =true;
                        holder1.likeAnimView.setAnimation("asset://commonbiz_like.json", false);
                        holder1.likeAnimView.playAnimation();
                        try{
                            holder1.likeCountView.setText(""+(Integer.parseInt(holder1.likeCountView.getText().toString())+1) );
                        }catch (Exception e){
                            // A count text that does not parse is only logged; the view is still
                            // made visible below.
                            UniApi.c().e("PoiDetailRecommendFoodAdapter",e.toString());
                        }

                        holder1.likeCountView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUnLikeSuccess() {
                        picItemBean.liked =false;
                        holder1.likeAnimView.setAnimation("asset://commonbiz_unlike.json", false);
                        holder1.likeAnimView.playAnimation();
                        try{
                            holder1.likeCountView.setText(""+(Integer.parseInt(holder1.likeCountView.getText().toString())-1) );
                            if((Integer.parseInt(holder1.likeCountView.getText().toString()) <= 0 ))
                                holder1.likeCountView.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            UniApi.c().e("PoiDetailRecommendFoodAdapter",e.toString());
                        }
                    }
                });
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All cells share this one layout regardless of view type.
        View itemView = LayoutInflater.from(context).inflate(R.layout.destination_new_poi_food_pic_item, parent, false);
        return new FoodItemViewHolder(itemView);
    }


    public class FoodItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CornerMaskFliggyImageView coverImage;
        TextView titleView;
        LinearLayout likeLayout;
        TextView likeCountView;
        ZenvelixLottieView likeAnimView;

        /**
         * Finds the sub-views once and styles the cover with radius 6 and a #f7f7f7 mask color.
         */
        public FoodItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = (CornerMaskFliggyImageView) rootView.findViewById(R.id.fiv_food_cover_image);
            titleView = (TextView) rootView.findViewById(R.id.tv_food_title);
            coverImage.setRadius(6.0F);
            coverImage.setMaskColor(Color.parseColor("#f7f7f7"));
            likeLayout = (LinearLayout)rootView.findViewById(R.id.ll_like_layout);
            likeCountView = (TextView)rootView.findViewById(R.id.tv_like_num);
            likeAnimView = (ZenvelixLottieView)rootView.findViewById(R.id.flv_like);
        }
    }
}
