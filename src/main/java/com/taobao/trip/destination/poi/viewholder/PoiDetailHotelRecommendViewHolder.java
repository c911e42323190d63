/*
 * Renders one recommended-hotel row in a POI detail list. create inflates the row layout and the
 * private constructor caches its child views; bind then fills them from a NewPoiHotelModel and
 * wires click and exposure tracking. Each entry point first asks InstrumentAPI whether
 * $surgeonFlag handles its hook id, and if so it forwards the call and skips the local body. bind
 * hides or blanks each part whose model value is empty, so a recycled row never keeps the previous
 * hotel's text. Click and exposure events both send the model's trackArgs plus scm, under a key
 * ending in poiId.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiHotelModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class PoiDetailHotelRecommendViewHolder extends BasePoiDetailViewHolder {
    /**
     * Static hook read at the top of each method. When InstrumentAPI.support returns true for that
     * method's id, the method's work is handed to it.
     */
    private static transient ISurgeon $surgeonFlag;

    private Context context;
    private View itemView;

    private CornerMaskFliggyImageView image;
    private TextView hotelNameText;
    private TextView descText;
    private LinearLayout tagsContainer;
    private LinearLayout priceContainer;
    private TextView priceText;
    private TextView scoreText;
    private TextView commentCountText;

    /**
     * Private, so rows are built through create. The context passed in here, not the view's own,
     * is what the click handler later uses to open the detail page.
     */
    private PoiDetailHotelRecommendViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        // When hook "1" is supported, the view lookups below are skipped, and this constructor
        // assigns only context.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
        } else {
            this.itemView = view;
            image = (CornerMaskFliggyImageView) view.findViewById(R.id.fiv_image);
            LinearLayout hotelInfoContainer = (LinearLayout) view.findViewById(R.id.ll_hotel_info_container);
            descText = (TextView) view.findViewById(R.id.tv_desc_tags);
            tagsContainer = (LinearLayout) view.findViewById(R.id.ll_tags);
            //酒店展示价格和分数信息
            LinearLayout hoteldetailContainer = (LinearLayout) view.findViewById(R.id.ll_hotel_price_container);
            priceContainer = (LinearLayout) view.findViewById(R.id.ll_price);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            LinearLayout scoreContainer = (LinearLayout) view.findViewById(R.id.ll_score_container);
            scoreText = (TextView) view.findViewById(R.id.tv_score);
            commentCountText = (TextView) view.findViewById(R.id.tv_comment_num);
            hotelNameText = (TextView) view.findViewById(R.id.tv_hotel_name);

            // Corner radius of 6.0 is set once here because it does not depend on the bound data.
            image.setRadius(6.0f);
        }
    }

    /**
     * Inflates with attachToRoot false so the list can attach the row itself, while layout params
     * still come from parent.
     */
    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (BasePoiDetailViewHolder) $surgeonFlag.surgeon$dispatch("2", new Object[]{parent, context});
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_hotel, parent, false);
        return new PoiDetailHotelRecommendViewHolder(itemView, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel baseModel) {
        // Hook "3" replaces the whole bind, including the super.bind call.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, position, baseModel});
            return;
        }
        super.bind(position, baseModel);
        // The cast assumes only NewPoiHotelModel items are routed to this holder. Any other model
        // type throws ClassCastException.
        final  NewPoiHotelModel model = (NewPoiHotelModel)baseModel;
        image.setPlaceHoldImageResId(R.drawable.img_default_product_covor);
        image.setImageUrl(model.imageUrl);
        if(!TextUtils.isEmpty(model.hotelName)){
            hotelNameText.setText(model.hotelName);
            hotelNameText.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the name's space in the layout, unlike the price,
            // score and comment views below.
            hotelNameText.setVisibility(View.INVISIBLE);
        }

        // Joins the tag texts with newlines, each tag in its own color. Example: tags "Near metro"
        // and "Free parking" give "Near metro\nFree parking". Tags with empty text are skipped,
        // but the newline depends on position, so if tag 0 is empty, tag 1 starts with a leading
        // newline.
        if(CollectionUtils.isNotEmpty(model.descTags)){
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                for(int i=0;i<model.descTags.size();i++){
                    NewPoiDetailDataBean.DataBean.DescTagsBean descTagsBean = model.descTags.get(i);
                    if(!TextUtils.isEmpty(descTagsBean.text)) {
                        SpannableString spannableString = new SpannableString(descTagsBean.text);
                        // Color.parseColor throws on a missing or malformed color string. The
                        // exception is logged and the text is still appended, uncolored.
                        try {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(descTagsBean.textColor)), 0, descTagsBean.text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch (Exception e) {
                            UniApi.getLog().e("PoiDetailHotelRecommendViewHolder", "parse color error");
                        }
                        if(i!=0){
                            spannableStringBuilder.append("\n");
                            spannableStringBuilder.append(spannableString);
                        }else {
                            spannableStringBuilder.append(spannableString);
                        }
                    }
                }
                descText.setText(spannableStringBuilder);
        }else{
            // Cleared rather than hidden, so a recycled row drops the old tag text.
            descText.setText("");
        }

        // A new PoiUiUtils is created on each bind to render tagInfos into tagsContainer.
        new PoiUiUtils().showTags(tagsContainer,model.tagInfos);

        // Hides the whole ll_price container, not just the text, so every child of it goes with
        // the price.
        if (!TextUtils.isEmpty(model.price)) {
            priceText.setText(model.price);
            priceContainer.setVisibility(View.VISIBLE);
        } else {
            priceContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.score)) {
            scoreText.setText(model.score);
            scoreText.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.commentCountInfo)) {
            commentCountText.setText(model.commentCountInfo);
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }

        // Each bind installs a fresh listener that replaces the previous one. It captures this
        // bind's model, so a recycled row opens the current hotel.
        itemView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Copies trackArgs so that putting scm does not change the model's own map. The
                // HashMap copy constructor throws if trackArgs is null.
                HashMap<String, String> arg = new HashMap<>(model.trackArgs);
                arg.put("scm", model.scm);
                // The click is tracked before openJumpInfo runs, with the same key format as the
                // exposure below.
                DestinationSpmHandler.uploadClickProps2(v,"poi_hotel_recommend",arg, new StringBuilder("181.9659619.hotel_recommend.").append(model.poiId).toString());
                JumpUtils.openJumpInfo(context, model.jumpToDetail);
            }
        });

        // spmCode and logKey are built the same way, and only logKey reaches the tracker.
        String spmCode = new StringBuilder("181.9659619.hotel_recommend.").append(model.poiId).toString();
        String logKey = new StringBuilder("181.9659619.hotel_recommend.").append(model.poiId).toString();
        uploadExposure(itemView,spmCode,logKey,model);

    }

    /**
     * Called once per bind. It sends trackExposure for targetView with a copy of trackArgs plus
     * scm, keyed by logKey.
     */
    private void uploadExposure(View targetView, String spmCode, String logKey, NewPoiHotelModel model){

        // Hook "4" receives every argument, including spmCode.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
           $surgeonFlag.surgeon$dispatch("4", new Object[]{this,targetView, spmCode, logKey, model});
        }else{
            HashMap<String,String> arg = new HashMap<>(model.trackArgs);
            arg.put("scm", model.scm);
            UniApi.getUserTracker().trackExposure(logKey,targetView,arg);
        }
    }
}
