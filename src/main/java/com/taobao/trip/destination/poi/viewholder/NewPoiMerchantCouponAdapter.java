/*
 * Lists merchant coupons. Each row shows title, price, condition and subtitle texts, plus an
 * action button with three states: get (0), use (1) and got (2). States and use links are stored
 * per promotion id in two adapter maps, so a recycled row is restored when it is bound again.
 * Tapping get requires login, then requests the coupon through PoiMerchantPrivateCouponUtils. The
 * holder's applyGetResult then moves the row to use or got, depending on whether an award link
 * came back. Each bind reports an exposure and each button tap reports a click to the user
 * tracker.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.photobrowser.utils.JumpUtils;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.bean.PoiMerchantCouponGetBean;
import com.taobao.trip.destination.poi.utils.PoiMerchantPrivateCouponUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPoiMerchantCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<NewPoiDetailDataBean.DataBean.PromotionBean> promotionList = new ArrayList<>();
    /**
     * Holds the row view most recently created by onCreateViewHolder; every bind reports its
     * exposure against this view.
     */
    private View couponView;
    /**
     * Promotion id to button state (1 use, 2 got); a missing id means 0 (get). Rows sharing an id
     * share a state.
     */
    private final HashMap<String, Integer> couponStates = new HashMap<>();
    /**
     * Promotion id to the award link returned by a successful get that carried one.
     */
    private final HashMap<String, String> couponLinks = new HashMap<>();

    public NewPoiMerchantCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        couponView = LayoutInflater.from(context).inflate(R.layout.destination_merchant_private_coupon_rv_layout, parent, false);
        return new MerchantCouponViewHolder(couponView);
    }

    /**
     * Replaces the rows with a copy of the given list and redraws all of them. Both state maps are
     * kept, so a promotion id seen before keeps its state.
     */
    public void setDataList(List<NewPoiDetailDataBean.DataBean.PromotionBean> promotionBeans) {
        promotionList.clear();
        promotionList.addAll(promotionBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof MerchantCouponViewHolder) {
            final MerchantCouponViewHolder holder = (MerchantCouponViewHolder) holder1;
            // A null entry returns before any view is set, so the recycled holder keeps its
            // previous content.
            final NewPoiDetailDataBean.DataBean.PromotionBean promotion = promotionList.get(position);
            if (promotion == null) {
                return;
            }
            // Each text is shown only when non-empty and set GONE otherwise, so recycled rows
            // never show a previous coupon's text.
            if (!TextUtils.isEmpty(promotion.title)) {
                holder.couponNameView.setText(promotion.title);
                holder.couponNameView.setVisibility(View.VISIBLE);
            } else {
                holder.couponNameView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(promotion.showPrice)) {
                holder.couponValueView.setText(promotion.showPrice);
                holder.couponValueView.setVisibility(View.VISIBLE);
            } else {
                holder.couponValueView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(promotion.condition)) {
                holder.aboutCouponValueView.setText(promotion.condition);
                holder.aboutCouponValueView.setVisibility(View.VISIBLE);
            } else {
                holder.aboutCouponValueView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(promotion.subTitle)) {
                holder.couponDateView.setText(promotion.subTitle);
                holder.couponDateView.setVisibility(View.VISIBLE);
            } else {
                holder.couponDateView.setVisibility(View.GONE);
            }
            final TextView actionView = holder.actionView;
            final TextView actionToUseView = holder.actionToUseView;
            final TextView actionGotView = holder.actionGotView;
            // The state is restored from the adapter's record for this promotion, and a
            // successful get request changes it.
            Integer savedState = couponStates.get(promotion.promotionId);
            holder.actionState = savedState != null ? savedState : 0;
            holder.awardLink = couponLinks.get(promotion.promotionId);
            // State 0 shows only the get button, or nothing if there is no jumpText.
            if (holder.actionState == 0) {
                if (!TextUtils.isEmpty(promotion.jumpText)) {
                    holder.actionView.setText(promotion.jumpText);
                    holder.actionView.setVisibility(View.VISIBLE);
                } else {
                    holder.actionView.setVisibility(View.GONE);
                }
                holder.actionGotView.setVisibility(View.GONE);
                holder.actionToUseView.setVisibility(View.GONE);
                actionView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The click is tracked before the login check, so taps by logged-out users
                        // are counted too.
                        trackCouponClick(NewPoiMerchantCouponAdapter.this,v, promotion.promotionId, position, "get");
                        // A logged-out tap only starts login; the user must tap again afterwards
                        // to request the coupon.
                        if (!UniApi.getLogin().hasLogin()) {
                            UniApi.getLogin().login(true);
                            return;
                        }
                        // Without both a promotion id and a security key, the tap is only tracked.
                        if (!TextUtils.isEmpty(promotion.promotionId) && !TextUtils.isEmpty(promotion.securityKey)) {
                            PoiMerchantPrivateCouponUtils couponUtils = new PoiMerchantPrivateCouponUtils(context);
                            couponUtils.setOnSuccessListener(new PoiMerchantPrivateCouponUtils.OnSuccessListener() {
                                @Override
                                public void onSuccess(PoiMerchantCouponGetBean bean) {
                                    // The holder and position captured at bind time receive the
                                    // result.
                                    holder.applyGetResult(holder, bean, actionView, actionToUseView, promotion.promotionId, position, actionGotView);
                                }
                            });
                            couponUtils.requestCoupon(promotion.promotionId, promotion.securityKey);
                        }
                    }
                });
            } else if (holder.actionState == 1) {
                // State 1 shows the use button, which opens the link stored for this promotion.
                holder.actionView.setVisibility(View.GONE);
                holder.actionToUseView.setVisibility(View.VISIBLE);
                holder.actionGotView.setVisibility(View.GONE);
                final String awardLink = holder.awardLink;
                holder.actionToUseView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // track
                        trackCouponClick(NewPoiMerchantCouponAdapter.this,v, promotion.promotionId, position, "use");
                        // With an empty link the tap is only tracked.
                        if (!TextUtils.isEmpty(awardLink)) {
                            JumpUtils.jumpbyUrl(context, awardLink, null);
                        }
                    }
                });
            } else {
                // State 2, or any other value, shows the got label and sets no listener.
                holder.actionView.setVisibility(View.GONE);
                holder.actionGotView.setVisibility(View.VISIBLE);
                holder.actionToUseView.setVisibility(View.GONE);
            }

            trackCouponExposure(couponView, promotion.promotionId, position);
        }
    }

    /**
     * Builds index, action ("get" or "use") and promotionId properties. The last argument is the
     * same for both actions and ends with the position: position 2 ends in get_2.
     */
    static void trackCouponClick(NewPoiMerchantCouponAdapter newPoiMerchantCouponAdapter, View view, String promotionId, int position, String s) {

        HashMap<String, String> kv = new HashMap<>();
        kv.put("index", String.valueOf(position));
        kv.put("action", s);
        kv.put("promotionId", promotionId);
        String arg1 = "181.9659619.merchant_private_coupon.get_" + position;
        UniApi.getUserTracker().uploadClickProps(view, "get_coupon_btn", kv, arg1);
    }

    /**
     * Sends the same properties as a click, without action, under the same position-based name.
     */
    void trackCouponExposure(View v, String promotionId, int position) {
        HashMap<String, String> kv = new HashMap<>();
        kv.put("index", String.valueOf(position));
        kv.put("promotionId", promotionId);
        String arg1 = "181.9659619.merchant_private_coupon.get_" + position;
        UniApi.getUserTracker().trackExposure(arg1, v, kv);
    }


    @Override
    public int getItemCount() {
        return promotionList.size();
    }

    public class MerchantCouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponValueView;
        TextView aboutCouponValueView;
        TextView couponNameView;
        TextView couponDateView;
        TextView actionView;
        TextView actionToUseView;
        TextView actionGotView;
        /**
         * The state of the promotion currently bound, copied from couponStates on each bind.
         */
        int actionState;
        String awardLink;

        public MerchantCouponViewHolder(View itemView) {
            super(itemView);
            couponValueView = itemView.findViewById(R.id.tv_coupon_value);
            aboutCouponValueView = itemView.findViewById(R.id.tv_about_coupon_value);
            couponNameView = itemView.findViewById(R.id.tv_coupon_name);
            couponDateView = itemView.findViewById(R.id.tv_coupon_date);
            actionView = itemView.findViewById(R.id.tv_action);
            actionToUseView = itemView.findViewById(R.id.tv_action_to_use);
            actionGotView = itemView.findViewById(R.id.tv_action_got);
            actionState = 0;
        }

        private void applyGetResult(final MerchantCouponViewHolder holder, PoiMerchantCouponGetBean bean, final TextView actionView, final TextView actionToUseView, final String promotionId, final int position, final TextView actionGotView) {
            // Only code "T" counts as success. Either way a non-empty msg is shown as a toast.
            if ("T".equals(bean.code)) {
                if (!TextUtils.isEmpty(bean.msg)) {
                    UIHelper.showToast(holder.getOuterAdapter().context, bean.msg, Toast.LENGTH_SHORT);
                }
                // An award link moves the row to use and records state and link so later binds
                // restore them. The new listener reads holder.awardLink when tapped and opens it
                // in a web view.
                if (!TextUtils.isEmpty(bean.awardLink)) {
                    actionView.setVisibility(View.GONE);
                    actionToUseView.setVisibility(View.VISIBLE);
                    holder.awardLink = bean.awardLink;
                    holder.actionState = 1;
                    couponStates.put(promotionId, 1);
                    couponLinks.put(promotionId, bean.awardLink);
                    actionToUseView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // track
                            NewPoiMerchantCouponAdapter.trackCouponClick(holder.getOuterAdapter(), v, promotionId, position, "use");
                            com.taobao.trip.destination.poi.utils.JumpUtils.openWebView(holder.getOuterAdapter().context, holder.awardLink, null);
                        }
                    });
                } else {
                    // Success without a link moves the row to got (2), which has no further
                    // action.
                    actionView.setVisibility(View.GONE);
                    actionGotView.setVisibility(View.VISIBLE);
                    holder.actionState = 2;
                    couponStates.put(promotionId, 2);
                }
            } else {
                // On failure no state is stored, so the row stays at get and can be tapped again.
                if (!TextUtils.isEmpty(bean.msg)) {
                    UIHelper.showToast(holder.getOuterAdapter().context, bean.msg, Toast.LENGTH_SHORT);
                }
            }
        }

        /**
         * Lets calls made from the holder reach the enclosing adapter's context.
         */
        private NewPoiMerchantCouponAdapter getOuterAdapter() {
            return NewPoiMerchantCouponAdapter.this;
        }
    }


}
