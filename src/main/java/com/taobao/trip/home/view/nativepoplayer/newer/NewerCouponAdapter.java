/*
 * Binds a list of coupon records into fixed-size RecyclerView rows. Each row has three background
 * strips, a three-part price, a title, a validity line and a status image. The constructor counts
 * the coupons whose sendCouponMode is "direct" into a static counter. setSendCouponModes supplies
 * a per-position mode list, and onBindViewHolder passes the coupon and the mode at the same index
 * to CouponVH.bindCoupon. The mode list has to be set before the first bind and must be at least
 * as long as the coupon list, because binding reads it by position. Each method first asks
 * InstrumentAPI whether its key is supported; if so, it hands the call to
 * $surgeonFlag.surgeon$dispatch and returns that result instead of running its own body.
 */
package com.taobao.trip.home.view.nativepoplayer.newer;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class NewerCouponAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Stored as given and never changed by the adapter; its size is the item count.
     */
    private final List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> coupons;
    /**
     * Parallel to coupons: entry i is the send mode used when binding coupon i. It stays null
     * until setSendCouponModes is called.
     */
    private List<String> sendCouponModes;

    // 类级别的静态变量，用于存储领取优惠券的数量
    private static int directCouponCount = 0;

    /**
     * coupons must be non-null. TextUtils.equals tolerates null, so a coupon with no
     * sendCouponMode is simply not counted; modes direct, null and other give a count of 1.
     */
    public NewerCouponAdapter(List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> coupons) {
        this.coupons = coupons;
        int count = 0;
        for (NewerPoplayerModel.ResourceBean.DataBean.CouponInfo coupon : coupons) {
            if (TextUtils.equals(coupon.sendCouponMode, "direct")) {
                count++;
            }
        }
        // The field is static, so each new adapter overwrites it, and every CouponVH reads the
        // count from the most recently built adapter.
        directCouponCount = count;
    }

    @Override
    public int getItemCount() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (int) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return coupons.size();
    }

    public void setSendCouponModes(List<String> sendCouponModes) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, sendCouponModes});
            return;
        }
        this.sendCouponModes = sendCouponModes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, holder, position});
            return;
        }
        // onCreateViewHolder only makes CouponVH. The same position indexes both coupons and
        // sendCouponModes.
        if (holder instanceof CouponVH) {
            ((CouponVH)holder).bindCoupon(coupons.get(position), sendCouponModes.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (RecyclerView.ViewHolder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, parent, viewType});
        }
        // Inflating against the parent gives the item RecyclerView.LayoutParams, which the cast
        // below relies on. attachToRoot false leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_poplayer_newer_coupon_list_item, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Each row is 530rp wide and 128rp tall, with 6rp above and 6rp below, so it takes 140rp
        // of list height. That is the per-row figure NewerCouponPoplayer uses to size the list.
        lp.height = UnitUtils.rpToPx(parent.getContext(), 128);
        lp.width = UnitUtils.rpToPx(parent.getContext(), 530);
        lp.topMargin = UnitUtils.rpToPx(parent.getContext(), 6);
        lp.bottomMargin = UnitUtils.rpToPx(parent.getContext(), 6);
        return new CouponVH(itemView);
    }

    public static class CouponVH extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;

        public CouponVH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Changes only the bottom margin, and only when the view already has layout params. The
         * cast assumes the price TextViews sit in a LinearLayout, and the value is raw pixels, not
         * converted from rp or dp.
         */
        private void setViewBottomMargin(TextView view, int bottomMargin) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view, bottomMargin});
                return;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.bottomMargin = bottomMargin;
            }
        }

        /**
         * Looks up every child view on each bind, sizes the background strips and picks price text
         * sizes from faceValue. It then fills the texts, builds the subtitle from
         * effectiveTimeType, and last picks the status image from sendMode.
         */
        public void bindCoupon(NewerPoplayerModel.ResourceBean.DataBean.CouponInfo coupon, String sendMode) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, coupon, sendMode});
                return;
            }
            TextView couponLeftPrefix = itemView.findViewById(R.id.coupon_left_prefix);
            TextView couponLeftPrice = itemView.findViewById(R.id.coupon_left_price);
            TextView couponLeftSuffix = itemView.findViewById(R.id.coupon_left_suffix);
            TextView couponRightMainTitle = itemView.findViewById(R.id.coupon_right_main_title);
            TextView couponRightSubtitle = itemView.findViewById(R.id.coupon_right_subtitle);
            ZenvelixImageView couponStatus = itemView.findViewById(R.id.coupon_status);
            View couponBg1 = itemView.findViewById(R.id.coupon_left_bg);
            View couponBg2 = itemView.findViewById(R.id.ghost_coupon_middle_bg);
            View couponBg3 = itemView.findViewById(R.id.coupon_right_bg);
            ZenvelixImageView couponBgM = itemView.findViewById(R.id.coupon_middle_bg);
            // The three strips add up to the row width: 150rp + 12rp + 368rp = 530rp.
            int width1 = UnitUtils.rpToPx(itemView.getContext(), 150);
            int width2 = UnitUtils.rpToPx(itemView.getContext(), 12);
            int width3 = UnitUtils.rpToPx(itemView.getContext(), 368);
            // The middle image starts 1dp left of the 150rp seam and is 2dp wider than the 12rp
            // strip, so it overlaps each neighbour by 1dp. For example, at 3px per dp it begins
            // 3px early and ends 3px late.
            int leftMargin = UnitUtils.rpToPx(itemView.getContext(), 150) - DXScreenTool.dip2px(itemView.getContext(), 1);
            int couponWidthM = width2 + DXScreenTool.dip2px(itemView.getContext(), 2);
            couponBg1.getLayoutParams().width = width1;
            couponBg2.getLayoutParams().width = width2;
            couponBg3.getLayoutParams().width = width3;
            FrameLayout.LayoutParams couponMiddleBgLayoutParam = (FrameLayout.LayoutParams) couponBgM.getLayoutParams();
            couponMiddleBgLayoutParam.leftMargin = leftMargin;
            couponMiddleBgLayoutParam.width = couponWidthM;
            couponBgM.setImageUrl("https://img.example/coupon_middle_bg.png");
            // Sizes are converted to pixels here and applied with COMPLEX_UNIT_PX, so setTextSize
            // does not scale them again.
            int smallSize = UiUtils.dpToPx(15);
            int mediumSize = UiUtils.dpToPx(18);
            int largeSize = UiUtils.dpToPx(30.0F);
            // faceValue decides which price part is large. "1" gives a medium prefix and large
            // price; "2" a large price and small suffix; "3" and "5" a small prefix, medium price
            // and large suffix; "4" shrinks the price and lifts it 5px. The null check keeps the
            // string switch from throwing. Any value not listed, and any part a case does not
            // touch, keeps the size it already has.
            if (null != coupon.faceValue) {
                switch (coupon.faceValue) {
                    case "1":
                        couponLeftPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize);
                        couponLeftPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                        break;
                    case "2":
                        couponLeftPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                        couponLeftSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                        setViewBottomMargin(couponLeftSuffix, 2);
                        break;
                    case "3":
                    case "5":
                        couponLeftPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                        couponLeftPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize);
                        couponLeftSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                        setViewBottomMargin(couponLeftPrefix, 2);
                        break;
                    case "4":
                        couponLeftPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                        setViewBottomMargin(couponLeftPrice, 5);
                        break;
                    default:
                        break;
                }
            }
            couponLeftPrefix.setText(coupon.couponPriceLeft);
            couponLeftPrice.setText(coupon.couponPriceMiddle);
            couponLeftSuffix.setText(coupon.couponPriceRight);
            couponRightMainTitle.setText(coupon.name);
            String subtitle = "";
            //优惠券有效期类型，1--表示按日期时间段，2--表示自领取之时起有效，3--表示自领取之时起多少天后过期，4--表示具体时效描述文案
            int effectiveTimeType = -1;
            // A null or non-numeric effectiveTimeType is logged and leaves -1. That falls to the
            // default branch and leaves the subtitle empty.
            try {
                effectiveTimeType = Integer.valueOf(coupon.effectiveTimeType);
            } catch (Exception e) {
                UniApi.getLogger().e("NewerCouponAdapter", "effectiveTimeType error", e);
            }
            switch (effectiveTimeType) {
                case 1:
                    // Shows only the text before the first space of each time, joined by "~". If
                    // either time is empty, the subtitle stays empty.
                    if (!TextUtils.isEmpty(coupon.beginTime) && !TextUtils.isEmpty(coupon.endTime)) {
                        String[] beginTimes = coupon.beginTime.split(" ");
                        String[] endTimes = coupon.endTime.split(" ");
                        if (beginTimes.length > 0 && endTimes.length > 0) {
                            subtitle = new StringBuilder("有效期: ").append(beginTimes[0]).append("~").append(endTimes[0]).toString();
                        }
                    }
                    break;
                case 2:
                    subtitle = new StringBuilder("自领取之时起").append(coupon.effectiveMin).append("分钟有效").toString();
                    break;
                case 3:
                    subtitle = new StringBuilder().append(coupon.effectiveDay).append("天后到期").toString();
                    break;
                case 4:
                    subtitle = coupon.effectTimePureText;
                    break;
                default:
                    break;
            }
            couponRightSubtitle.setText(subtitle);
            // 判断优惠券领取方式
            if (TextUtils.equals(sendMode, "direct")) {
                // A direct coupon always gets the direct status image and is made visible.
                couponStatus.setImageUrl("https://img.example/coupon_status_direct.png");
                couponStatus.setVisibility(View.VISIBLE);
            } else if (directCouponCount != 0){
                couponStatus.setImageUrl("https://img.example/coupon_status_other.png");
                couponStatus.setVisibility(View.VISIBLE);
            }
        }
    }
}
