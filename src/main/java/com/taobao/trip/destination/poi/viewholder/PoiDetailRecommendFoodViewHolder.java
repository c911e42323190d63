/*
 * Shows the recommended-food block of a place detail page: a horizontal picture strip for foods
 * with images, and a wrapping tag list for foods without them, each tag carrying a like toggle.
 * The constructor builds the strip with its adapter and the tag view with the inner
 * FoodTagsAdapter once. bind only hands the current model's two lists to those adapters and hides
 * whichever part has no items. FoodTagsAdapter renders each tag and records its exposure; on a
 * like click it calls FoodLikeOperateUtils, whose success callback updates the item bean in place
 * and redraws all tags. Each method first checks the static surgeon slot for a replacement
 * registered under its key.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.adapter.PoiDetailRecommendFoodAdapter;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiRecommendFoodModel;
import com.taobao.trip.destination.poi.utils.FoodLikeOperateUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import app.util.SingleEntryMap;
import app.util.StringBuilderFactory2;
import app.util.StringIntConcat;

public class PoiDetailRecommendFoodViewHolder extends BasePoiDetailViewHolder {

    private static transient ISurgeon $surgeonFlag;
    private View rootView;
    private RecyclerView picList;
    private FilggyAutoTagView noPicTagView;
    private View divider;
    /**
     * Both adapters are created once per holder and reused across binds; bind only swaps their
     * data.
     */
    private PoiDetailRecommendFoodAdapter picAdapter;
    private FoodTagsAdapter tagsAdapter;
    /**
     * Package-private and read by FoodTagsAdapter's like click through the outer instance.
     */
    Context context;


    public PoiDetailRecommendFoodViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Assigned before the hook check, so these are set even if a replacement skips the view
        // setup.
        rootView = itemView;
        ISurgeon surgeon = $surgeonFlag;
        // hot-patch hook: a patched implementation replaces the view setup
        if(InstrumentAPI.support(surgeon, "1")){
            surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
            return;
        }
        picList = (RecyclerView) itemView.findViewById(R.id.rv_content_list);
        noPicTagView = (FilggyAutoTagView) itemView.findViewById(R.id.fatv_food_tag_view);
        divider = itemView.findViewById(R.id.view_line);

        // The strip scrolls horizontally in normal order, with the divider drawable drawn between
        // pictures.
        picList.setLayoutManager(new LinearLayoutManager(context,OrientationHelper.HORIZONTAL,false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.destination_poi_content_plan_devider));
        picList.addItemDecoration(decoration);
        picAdapter = new PoiDetailRecommendFoodAdapter(context);
        picList.setAdapter(picAdapter);

        tagsAdapter = new FoodTagsAdapter(context);
        // The tag view is limited to two lines.
        noPicTagView.setMaxLine(2);
        noPicTagView.setAdapter(tagsAdapter);

    }



    public static BasePoiDetailViewHolder createViewHolder(ViewGroup parent,Context context){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")){
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("2", new Object[]{parent, context});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_recommend_food,parent,false);
        return new PoiDetailRecommendFoodViewHolder(view,context);
    }


    @Override
    public void bind(int position, final NewPoiDetailBaseModel baseModel) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")){
            surgeon.surgeon$dispatch("3", new Object[]{this, position, baseModel});
            return;
        }
        super.bind(position, baseModel);
        // Assumes only recommended-food models reach this holder; any other model type throws
        // ClassCastException.
        final NewPoiRecommendFoodModel model = (NewPoiRecommendFoodModel) baseModel;

        if(CollectionUtils.isNotEmpty(model.picItems)){
            picList.setVisibility(View.VISIBLE);
            // The model's jumpInfo goes to the picture adapter together with the pictures.
            picAdapter.setFoodData(model.picItems,model.jumpInfo);
        }else{
            picList.setVisibility(View.GONE);
        }

        // Each part is hidden independently when its list is null or empty, so both can be hidden
        // at once.
        if(CollectionUtils.isNotEmpty(model.noPicItems)){
            noPicTagView.setVisibility(View.VISIBLE);
            tagsAdapter.setDatas(model.noPicItems);
        }else{
            noPicTagView.setVisibility(View.GONE);
        }

    }

    /**
     * A non-static inner class, so the like click can reach the outer holder's context.
     */
    public class FoodTagsAdapter extends BaseTagAdapter<NewPoiDetailDataBean.NoPicItemBean>{

        private static transient ISurgeon $surgeonFlag;

        public FoodTagsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(View convertView, final int position, View parent) {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon, "1")){
                return (View) surgeon.surgeon$dispatch("1", new Object[]{this, convertView, position, parent});
            }
            // Rows are recycled. A new row is inflated and its child views are cached in a
            // ViewHolder stored as the view's tag; a reused row reads that cache back.
            ViewHolder holder;
            if(convertView == null){
                convertView =  mInflater.inflate(R.layout.destination_new_poi_food_item,null);
                holder = new ViewHolder();
                holder.foodName = (TextView) convertView.findViewById(R.id.tv_food_name);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ll_like_layout);
                holder.likeCount = (TextView) convertView.findViewById(R.id.tv_like_num);
                holder.likeAnimation = (ZenvelixLottieView) convertView.findViewById(R.id.flv_like);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            final NewPoiDetailDataBean.NoPicItemBean item = getItem(position);
            // A tag without a name is hidden, but its like state, count, exposure and listener are
            // still set below.
            if(!TextUtils.isEmpty(item.name)){
                convertView.setVisibility(View.VISIBLE);
                holder.foodName.setText(item.name);

            }else{
                convertView.setVisibility(View.GONE);
            }

            // The animation asset follows the current state: a liked item loads the unlike asset,
            // and an unliked item loads the like asset.
            if(item.liked){
                holder.likeAnimation.setAnimation("asset://commonbiz_unlike.json",false);
            }else{
                holder.likeAnimation.setAnimation("asset://commonbiz_like.json",false);

            }

            holder.likeCount.setText(item.likeCount);

            // The count is read back from the view's text. A null or non-numeric likeCount fails
            // to parse and counts as 0, so "7" shows the count, while "0", "-1" or a missing value
            // hide it.
            int shownLikeCount;
            try {
                shownLikeCount = Integer.parseInt(holder.likeCount.getText().toString());
            } catch (NumberFormatException e) {
                shownLikeCount = 0;
            }
            if(shownLikeCount>0){
                holder.likeCount.setVisibility(View.VISIBLE);
            }else{
                holder.likeCount.setVisibility(View.GONE);
            }

            // The exposure id is the prefix plus the tag position, so position 3 gives
            // "181.9659619.recommend_food.no_pic_like_3".
            UniApi.getUserTracker().trackExposure(StringIntConcat.concatInt("181.9659619.recommend_food.no_pic_like_",position),holder.likeLayout,null);

            holder.likeLayout.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if(InstrumentAPI.support(clickSurgeon, "1")){
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }

                    // A new helper is created for each click and carries that click's listener.
                    FoodLikeOperateUtils utils = new FoodLikeOperateUtils();
                    // The current liked state picks both the tracked action ("cancel" when liked,
                    // "sure" otherwise) and whether unlike or like is called.
                    if(item.liked){
                        DestinationSpmHandler.uploadClickProps2(v,"no_pic_like",SingleEntryMap.createMap(1,"action","cancel"),
                                StringBuilderFactory2.newBuilder("181.9659619.recommend_food.no_pic_like_").append(position).toString());
                        utils.unlikeFood(PoiDetailRecommendFoodViewHolder.this.context,item.likeNamespace,item.likeTargetId,item.likeTargetType);
                    }else{
                        DestinationSpmHandler.uploadClickProps2(v,"no_pic_like",SingleEntryMap.createMap(1,"action","sure"),
                                StringBuilderFactory2.newBuilder("181.9659619.recommend_food.no_pic_like_").append(position).toString());
                        utils.likeFood(PoiDetailRecommendFoodViewHolder.this.context,item.likeNamespace,item.likeTargetId,item.likeTargetType);
                    }
                    // On success the item takes the new state and its count moves by one, and
                    // notifyDataSetChanged redraws every tag so the animation and count refresh.
                    // On failure the item is left unchanged.
                    utils.setListener(new FoodLikeOperateUtils.LikeOperateSuccessListener() {
                        @Override
                        public void onLikeSuccess() {
                            updateLike(true, 1);
                        }

                        @Override
                        public void onUnLikeSuccess() {
                            updateLike(false, -1);
                        }

                        // The new count is the old count plus delta, never below 0. For example,
                        // "12" on like becomes "13", and "0" on unlike computes -1 and stores "0".
                        // An unparseable count becomes "1" on like and "0" on unlike.
                        private void updateLike(boolean isopen, int delta) {
                            int likeCount = delta;
                            try {
                                likeCount += Integer.parseInt(item.likeCount);
                            } catch (Exception e) {
                                likeCount = Math.max(delta, 0);
                            }
                            // Changes the shared item bean itself, so the redraw below reads the
                            // new state and count.
                            item.liked = isopen;
                            item.likeCount = String.valueOf(Math.max(likeCount, 0));
                            notifyDataSetChanged();
                        }
                    });
                }
            });


            return convertView;
        }

        /**
         * Child views for one tag row, cached through setTag so reuse skips findViewById.
         */
        class ViewHolder{
            TextView foodName;
            LinearLayout likeLayout;
            TextView likeCount;
            ZenvelixLottieView likeAnimation;
        }
    }
}
