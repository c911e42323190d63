/*
 * Shows a POI's merchant coupons in one of three layouts chosen by count: one coupon in a single
 * card, two in left and right cards, and three or more in a horizontal RecyclerView driven by
 * NewPoiMerchantCouponAdapter. For the card layouts, bindCoupon fills a card and shows one of
 * three action buttons according to a per-slot state kept on this holder: claimable, claimed with
 * a use link, or claimed without one. Tapping claim starts login if the user is logged out;
 * otherwise it requests the coupon through PoiMerchantPrivateCouponUtils, and applyGetResult
 * switches the buttons and stores the new state and link. Clicks and exposures are tracked under a
 * key ending in the slot index.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.bean.PoiMerchantCouponGetBean;
import com.taobao.trip.destination.poi.model.NewPoiMerchantPrivateCouponModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiMerchantPrivateCouponUtils;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class PoiDetailMerchantPrivateCouponViewHolder extends BasePoiDetailViewHolder {
    /**
     * Static hook checked at the top of each method. A supported id forwards the call to it and
     * skips the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    private LinearLayout oneCouponLayout;
    private LinearLayout twoCouponLayout;
    private RelativeLayout leftCouponLayout;
    private RelativeLayout rightCouponLayout;
    private RecyclerView contentList;
    Context context;
    private View itemView;
    /**
     * Feeds the horizontal list, which is used only when there are three or more coupons.
     */
    private NewPoiMerchantCouponAdapter couponAdapter;
    /**
     * Set from awardLink only after a successful claim; holds the link from the latest claim.
     */
    String jumpLink;
    /**
     * Per-slot claim state: 0 claimable, 1 claimed with a link, 2 claimed without one. It is kept
     * on the holder rather than the model and bind never resets it, so it carries over when the
     * holder is bound again.
     */
    private int oneCouponState = 0;//0:可领 1:可使用 2:已领取
    private int twoCouponState = 0;
    /**
     * Per-slot use links, set together with state 1 in applyGetResult and read by bindCoupon on
     * later binds.
     */
    private String oneCouponLink;
    private String twoCouponLink;
    public PoiDetailMerchantPrivateCouponViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.itemView = view;
        // context and itemView are assigned before this check, so they are set even when hook "1"
        // takes over the view lookups.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
        } else {
            oneCouponLayout = (LinearLayout) view.findViewById(R.id.one_coupon_layout);
            leftCouponLayout = (RelativeLayout) view.findViewById(R.id.two_coupon_layout_left);
            rightCouponLayout = (RelativeLayout) view.findViewById(R.id.two_coupon_layout_right);
            twoCouponLayout = (LinearLayout) view.findViewById(R.id.two_coupon_layout);
            contentList = (RecyclerView) view.findViewById(R.id.rv_content_list);
            // Horizontal list with a drawable divider between items. The adapter is created once
            // here and reused by every bind.
            contentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            DividerItemDecoration contentListDivider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            Drawable contentPlanDrawable = ContextCompat.getDrawable(context, R.drawable.destination_poi_content_plan_devider);
            contentListDivider.setDrawable(contentPlanDrawable);
            contentList.addItemDecoration(contentListDivider);
            couponAdapter = new NewPoiMerchantCouponAdapter(context);
            contentList.setAdapter(couponAdapter);
        }
    }
    /**
     * Fills one coupon card from promotion. index selects the state and link slot, and it is also
     * sent with click and exposure tracking.
     */
    private void bindCoupon(final NewPoiDetailDataBean.DataBean.PromotionBean promotion, ViewGroup container, final int index, boolean isSingle) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, promotion, container,index,isSingle});
            return;
        }
        // Child views are looked up inside container because the single card and both halves of
        // the two-card layout use the same ids.
        TextView couponValue = container.findViewById(R.id.tv_coupon_value);
        TextView aboutCouponValue = container.findViewById(R.id.tv_about_coupon_value);
        TextView couponName = container.findViewById(R.id.tv_coupon_name);
        TextView couponDate = container.findViewById(R.id.tv_coupon_date);
        final TextView buyCouponBtn = container.findViewById(R.id.tv_action);
        final TextView useCouponBtn = container.findViewById(R.id.tv_action_to_use);
        final TextView gotCouponBtn = container.findViewById(R.id.tv_action_got);

        // Each text view is set to GONE when its field is empty, collapsing its space in the card.
        if (!TextUtils.isEmpty(promotion.title)) {
            couponName.setText(promotion.title);
            couponName.setVisibility(View.VISIBLE);
        } else {
            couponName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(promotion.showPrice)) {
            couponValue.setText(promotion.showPrice);
            couponValue.setVisibility(View.VISIBLE);
        } else {
            couponValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(promotion.condition)) {
            aboutCouponValue.setText(promotion.condition);
            aboutCouponValue.setVisibility(View.VISIBLE);
        } else {
            aboutCouponValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(promotion.subTitle)) {
            couponDate.setText(promotion.subTitle);
            couponDate.setVisibility(View.VISIBLE);
        } else {
            couponDate.setVisibility(View.GONE);
        }

        // index 1 reads oneCouponState, and any other index reads twoCouponState. bind passes 0
        // for the single card and the left card and 1 for the right card, so the single and left
        // cards both use twoCouponState.
        int couponState = index == 1 ? oneCouponState : twoCouponState;
        // State 0: the claim button shows jumpText, or is hidden when jumpText is empty, and the
        // other two buttons are hidden.
        if(couponState == 0) {
            if (!TextUtils.isEmpty(promotion.jumpText)) {
                buyCouponBtn.setText(promotion.jumpText);
                buyCouponBtn.setVisibility(View.VISIBLE);
            } else {
                buyCouponBtn.setVisibility(View.GONE);
            }
            gotCouponBtn.setVisibility(View.GONE);
            useCouponBtn.setVisibility(View.GONE);
            buyCouponBtn.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Tracked before the login check, so a tap by a logged-out user still counts
                    // as "get".
                    trackCouponClick(buyCouponBtn, promotion.promotionId,index,"get");
                    // When the user is not logged in, only the login flow starts. This handler
                    // does not request the coupon afterward, so the user has to tap again.
                    if (!UniApi.getLogin().isLogin()) {
                        UniApi.getLogin().login(true);
                    } else {
                        // The request needs both promotionId and securityKey. When either is
                        // empty, the tap is only tracked.
                        if (!TextUtils.isEmpty(promotion.promotionId) && !TextUtils.isEmpty(promotion.securityKey)) {
                            // A new helper is created on each tap with only a success listener
                            // set, so this holder reacts only to onSuccess.
                            PoiMerchantPrivateCouponUtils couponUtils = new PoiMerchantPrivateCouponUtils(context);
                            couponUtils.setOnSuccessListener(new PoiMerchantPrivateCouponUtils.OnSuccessListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSuccess(PoiMerchantCouponGetBean poiMerchantCouponGetBean) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, poiMerchantCouponGetBean});
                                        return;
                                    }
                                    // The buttons and index passed in belong to this card, so the
                                    // result updates the card that was tapped.
                                    applyGetResult(poiMerchantCouponGetBean,buyCouponBtn,useCouponBtn,index,promotion.promotionId,gotCouponBtn);
                                }
                            });
                            couponUtils.requestCoupon(promotion.promotionId, promotion.securityKey);
                        }
                    }
                }
            });
        }else if(couponState == 1){
            // State 1: only the use button shows, and its handler reads the slot link when tapped
            // rather than at bind time.
            buyCouponBtn.setVisibility(View.GONE);
            useCouponBtn.setVisibility(View.VISIBLE);
            gotCouponBtn.setVisibility(View.GONE);
            useCouponBtn.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    trackCouponClick(useCouponBtn,promotion.promotionId,index,"use");
                    // The slot's link is only set by a successful claim in this holder. While it
                    // is empty, the tap is tracked and nothing opens.
                    String link = index == 1 ? oneCouponLink : twoCouponLink;
                    if(!TextUtils.isEmpty(link)){
                        JumpUtils.openWebView(context, link, null);
                    }
                }
            });
        }else{
            // State 2, or any other value: only the "got" button shows, and no click handler is
            // set for it here.
            buyCouponBtn.setVisibility(View.GONE);
            gotCouponBtn.setVisibility(View.VISIBLE);
            useCouponBtn.setVisibility(View.GONE);
        }

        // Exposure is reported on buyCouponBtn in every state, even when that button is hidden.
        uploadCouponExposure(buyCouponBtn,promotion.promotionId,index);
    }

    /**
     * 点击
     * @param view
     * @param promotionId
     */
    private void trackCouponClick(View view,String promotionId,int index,String action){
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this,view,promotionId,index,action});
        }else{
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("index", String.valueOf(index));
            params.put("action", action);
            params.put("promotionId", promotionId);
            String spmBtn = "181.9659619.merchant_private_coupon.get_" + index;
            UniApi.getUserTracker().uploadClickProps(view, "get_coupon_btn", params, spmBtn);
        }
    }

    /**
     * 曝光
     * @param view
     * @param promotionId
     */
    private void uploadCouponExposure(View view,String promotionId,int index){
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this,view,promotionId,index});
        }else{
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("index", String.valueOf(index));
            params.put("promotionId", promotionId);
            String spmBtn = "181.9659619.merchant_private_coupon.get_" + index;
            UniApi.getUserTracker().trackExposure(spmBtn,view,params);
        }
    }

    /**
     * Handles a claim response. Code "T" counts as success, and a non-empty msg is toasted in both
     * branches. Success with an awardLink moves the slot to state 1 and makes the use button open
     * that link; success without one moves it to state 2. Any other code leaves the state and
     * buttons unchanged.
     */
    private void applyGetResult(PoiMerchantCouponGetBean poiMerchantCouponGetBean, TextView buyCouponBtn, TextView useCouponBtn, int index, String promotionId,TextView gotCouponBtn) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this,poiMerchantCouponGetBean,buyCouponBtn,useCouponBtn,index,promotionId,gotCouponBtn});
            return;
        }
        if ("T".equals(poiMerchantCouponGetBean.code)) {
            if (!TextUtils.isEmpty(poiMerchantCouponGetBean.msg)) {
                UIHelper.showToast(context, poiMerchantCouponGetBean.msg, Toast.LENGTH_SHORT);
            }
            if (!TextUtils.isEmpty(poiMerchantCouponGetBean.awardLink)) {
                buyCouponBtn.setVisibility(View.GONE);
                useCouponBtn.setVisibility(View.VISIBLE);
                jumpLink = poiMerchantCouponGetBean.awardLink;
                // Copied to a final local so the listener keeps this claim's link even after a
                // later claim overwrites jumpLink.
                final String awardLink = jumpLink;
                // index 1 updates slot one, and any other index, including 0, updates slot two,
                // matching the read in bindCoupon.
                if(index == 1) {
                    oneCouponState = 1;
                    oneCouponLink = awardLink;
                }else{
                    twoCouponState = 1;
                    twoCouponLink = awardLink;
                }
                // Installed here because in state 0 bindCoupon set no handler on the use button.
                useCouponBtn.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        trackCouponClick(useCouponBtn,promotionId,index,"use");
                        JumpUtils.openWebView(context, awardLink, null);
                    }
                });
            }else{
                buyCouponBtn.setVisibility(View.GONE);
                gotCouponBtn.setVisibility(View.VISIBLE);
                if(index == 1){
                    oneCouponState = 2;
                }else{
                    twoCouponState = 2;
                }
            }
        } else {
            if (!TextUtils.isEmpty(poiMerchantCouponGetBean.msg)) {
                UIHelper.showToast(context, poiMerchantCouponGetBean.msg, Toast.LENGTH_SHORT);
            }
        }
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (BasePoiDetailViewHolder) $surgeonFlag.surgeon$dispatch("2", new Object[]{parent, context});
        }
        // Inflates with attachToRoot false so the list can attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_merchant_private_coupon_layout, parent, false);
        return new PoiDetailMerchantPrivateCouponViewHolder(itemView, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel baseModel) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, position, baseModel});
            return;
        }
        super.bind(position, baseModel);

        // The cast assumes only NewPoiMerchantPrivateCouponModel items reach this holder.
        NewPoiMerchantPrivateCouponModel model = (NewPoiMerchantPrivateCouponModel) baseModel;
        // Picks the layout by count. One coupon goes to the single card at index 0. Two go to the
        // left card at index 0 and the right card at index 1. A null or empty list hides all three
        // containers.
        if (CollectionUtils.isNotEmpty(model.couponList) && model.couponList.size() > 0) {
            if (model.couponList.size() == 1) {
                bindCoupon(model.couponList.get(0), oneCouponLayout,0,true);
                oneCouponLayout.setVisibility(View.VISIBLE);
                twoCouponLayout.setVisibility(View.GONE);
                contentList.setVisibility(View.GONE);
            } else if (model.couponList.size() == 2) {
                bindCoupon(model.couponList.get(0), leftCouponLayout,0,false);
                bindCoupon(model.couponList.get(1), rightCouponLayout,1,false);
                oneCouponLayout.setVisibility(View.GONE);
                twoCouponLayout.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE);
            } else {
                // Three or more coupons go to the adapter as the whole list; bindCoupon and the
                // per-slot state are not used for this layout.
                couponAdapter.setDataList(model.couponList);
                contentList.setVisibility(View.VISIBLE);
                oneCouponLayout.setVisibility(View.GONE);
                twoCouponLayout.setVisibility(View.GONE);
            }
        } else {
            oneCouponLayout.setVisibility(View.GONE);
            twoCouponLayout.setVisibility(View.GONE);
            contentList.setVisibility(View.GONE);
        }

    }

}
