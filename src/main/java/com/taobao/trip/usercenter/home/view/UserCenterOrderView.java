/*
 * Builds the white, rounded "my orders" card on the user-center home page and sends taps on it to
 * order pages. The constructor stacks the card's rows in a fixed order: a title bar, four
 * equal-width status entries, a booking notification, two order-message rows and a "more" row.
 * Every row is created once and only reconfigured later. setData must run before any tap, because
 * it stores the fragment that every click handler uses to open a page. The red-dot setters record
 * badge texts in trackParams. The status click handlers copy that map into their click tracking,
 * then open either a server-supplied jump URL or the native "order_list" page.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.ordermsg.UserCenterMoreOrderMsgView;
import com.taobao.trip.usercenter.home.view.ordermsg.UserCenterOrderBookingNotificationView;
import com.taobao.trip.usercenter.home.view.ordermsg.UserCenterOrderMsgView;
import com.taobao.trip.usercenter.home.view.subview.OrderEnterItemView;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.SpmHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;
import com.taobao.trip.usercenter.util.UserCenterOrderStatus;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class UserCenterOrderView extends LinearLayout {
    /**
     * Read at the top of every method and handler. When InstrumentAPI reports support for that
     * method's string id, the call is passed to the surgeon with its arguments and the method's
     * own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Exposure keys for the title bar and the four status entries. Each red-dot setter also
     * appends "_reddot" to one of them to build its badge key.
     */
    private String spmMyOrders = "181.8844147.order_center.myorders";
    private String spmUncertainOrders = "181.8844147.order_center.uncertainorders";
    private String spmWaitUseOrders = "181.8844147.order_center.waituseorders";
    private String spmWaitEvaluateOrders = "181.8844147.order_center.waitevaluateorders";
    private String spmRefundOrders = "181.8844147.order_center.refundorders";

    private OrderEnterItemView waitPayItem;
    private OrderEnterItemView waitUseItem;
    private OrderEnterItemView waitEvaluateItem;
    private OrderEnterItemView refundItem;
    private SubTitleBar titleBar;
    /**
     * Holds exactly two message rows, so at most two orders are ever listed, whatever the server
     * sends.
     */
    private UserCenterOrderMsgView[] orderMsgViews;
    private UserCenterMoreOrderMsgView moreOrderMsgView;
    private UserCenterOrderBookingNotificationView bookingNotificationView;

    /**
     * Set only by setData. Each navigation handler calls openPage on it, so a tap before setData
     * has no fragment to open a page with.
     */
    private TripBaseFragment baseFragment;
    /**
     * Per-status JSON objects keyed by UserCenterOrderStatus value, each expected to hold a
     * "jumpUrl" string. It is null until setData stores it.
     */
    private JSONObject jumpUrls = null;
    /**
     * Maps badge node names such as "Mine_WAITPAY" to the last red-dot text set for them. The
     * status click handlers send a copy of it with their tracking.
     */
    private Map<String, String> trackParams;

    public UserCenterOrderView(Context context) {
        this(context, null);
    }

    public UserCenterOrderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds every child once and adds them in the order they appear top to bottom in this
     * vertical layout. Later calls only change data and visibility, never the structure.
     */
    public UserCenterOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }

        this.setOrientation(VERTICAL);
        // Design sizes are converted through UnitUtils.px2adapterPx so the card scales with the
        // screen: 24 for the corner radius and side margins, 90 for the title height, 150 for the
        // status row, 16 for the gap below each message row.
        int marginRadius = UnitUtils.px2adapterPx(context, 24);
        int titleHeight = UnitUtils.px2adapterPx(context, 90);
        int orderHeight = UnitUtils.px2adapterPx(context, 150);
        int orderMsgMarginH = UnitUtils.px2adapterPx(context, 24);
        int orderMsgMarginV = UnitUtils.px2adapterPx(context, 16);

        trackParams = new HashMap<>();
        // A GradientDrawable gives the whole card a white fill with rounded corners, instead of a
        // plain background colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(marginRadius);
        this.setBackground(gradientDrawable);

        titleBar = new SubTitleBar(context);
        LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        // One listener is shared by the whole title bar and by the label passed to setData, so
        // both open the full order list.
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                toAllOrder(v);
            }
        };
        titleBar.setOnClickListener(clickListener);
        titleBar.setData("我的订单", "全部订单", clickListener);
        this.addView(titleBar, titleBarParams);

        LinearLayout orderLayout = new LinearLayout(context);
        orderLayout.setOrientation(HORIZONTAL);
        // The status row fills the card's width at a fixed height, and the four entries below
        // split that width between them.
        LayoutParams orderLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, orderHeight);
        this.addView(orderLayout, orderLayoutParams);

        waitPayItem = new OrderEnterItemView(context);
        waitPayItem.setData(UserCenterOrderStatus.WAITPAY.name, R.drawable.usercenter_home_ic_order_wait_pay);
        // Each entry gets its status name and icon, is added with equal weight, and gets a
        // single-click listener that calls the matching navigation method.
        addWeightedView(orderLayout, waitPayItem);
        waitPayItem.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                toWaitPayOrder(v);
            }
        });

        waitUseItem = new OrderEnterItemView(context);
        waitUseItem.setData(UserCenterOrderStatus.WAITUSE.name, R.drawable.usercenter_home_ic_order_wait_use);
        addWeightedView(orderLayout, waitUseItem);
        waitUseItem.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                toWaitTravelOrder(v);
            }
        });

        waitEvaluateItem = new OrderEnterItemView(context);
        waitEvaluateItem.setData(UserCenterOrderStatus.WAITEVALUATE.name, R.drawable.usercenter_home_ic_order_wait_evaluate);
        addWeightedView(orderLayout, waitEvaluateItem);
        waitEvaluateItem.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                toWaitCommentOrder(v);
            }
        });

        refundItem = new OrderEnterItemView(context);
        refundItem.setData(UserCenterOrderStatus.REFUND.name, R.drawable.usercenter_home_ic_order_refund);
        addWeightedView(orderLayout, refundItem);
        refundItem.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                toAfterSalesOrder(v);
            }
        });

        // The booking notification sits above the order messages, with side margins and a bottom
        // gap equal to the message rows'. setData hides it until tips data with a button arrives.
        bookingNotificationView = new UserCenterOrderBookingNotificationView(context);
        LayoutParams noteLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        noteLayoutParams.setMargins(orderMsgMarginH, 0, orderMsgMarginH, orderMsgMarginV);
        this.addView(bookingNotificationView, noteLayoutParams);

        // Both message rows get their own LayoutParams with the same margins, so each keeps its
        // own params object.
        orderMsgViews = new UserCenterOrderMsgView[2];
        orderMsgViews[0] = new UserCenterOrderMsgView(context);
        orderMsgViews[1] = new UserCenterOrderMsgView(context);
        LayoutParams orderMsgParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        orderMsgParams1.setMargins(orderMsgMarginH, 0, orderMsgMarginH, orderMsgMarginV);
        this.addView(orderMsgViews[0], orderMsgParams1);
        LayoutParams orderMsgParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        orderMsgParams2.setMargins(orderMsgMarginH, 0, orderMsgMarginH, orderMsgMarginV);
        this.addView(orderMsgViews[1], orderMsgParams2);

        // The "more" row is added last, with no margins, and stays full width below the two
        // message rows.
        moreOrderMsgView = new UserCenterMoreOrderMsgView(context);
        LayoutParams moreOrderMsgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(moreOrderMsgView, moreOrderMsgParams);
    }

    /**
     * A width of 0 with weight 1 makes the LinearLayout divide its width evenly. With four
     * entries, each gets a quarter of the row.
     */
    private void addWeightedView(LinearLayout parent, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, parent, view});
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        parent.addView(view, params);
    }

    /**
     * Looks up jumpUrls[key]["jumpUrl"]. The method returns "" when jumpUrls is null, when the key
     * is missing or when the lookup throws; the exception is only logged. Callers treat an empty
     * result as "use the native order list".
     */
    private String getJumpUrl(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this, key});
        }

        try {
            if (jumpUrls != null) {
                JSONObject params = jumpUrls.getJSONObject(key);
                if (params != null) {
                    return params.getString("jumpUrl");
                }
            }
        } catch (Exception e) {
            UniApi.c().e("UserCenterOrderView", e);
        }
        return "";
    }

    /**
     * Refreshes the card from home-page data. It reports exposure for the title and the four
     * entries, hides every optional row, then shows only what the beans support. It also saves the
     * fragment and jump URLs that the click handlers need.
     */
    public void setData(TripBaseFragment fragment, UserCenterHomeData.OrderMessageBean orderMessageBean, UserCenterHomeData.BookOrderTipsBean bookOrderTipsBean, JSONObject jumpUrls) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, fragment, orderMessageBean, bookOrderTipsBean, jumpUrls});
            return;
        }

        this.baseFragment = fragment;
        UserCenterExposureUtils.exposure(spmMyOrders, titleBar);
        UserCenterExposureUtils.exposure(spmUncertainOrders, waitPayItem);
        UserCenterExposureUtils.exposure(spmWaitUseOrders, waitUseItem);
        UserCenterExposureUtils.exposure(spmWaitEvaluateOrders, waitEvaluateItem);
        UserCenterExposureUtils.exposure(spmRefundOrders, refundItem);

        // reset
        orderMsgViews[0].setVisibility(GONE);
        // The optional rows are hidden first, so a refresh with less data never leaves rows from
        // an earlier call on screen.
        orderMsgViews[1].setVisibility(GONE);
        moreOrderMsgView.setVisibility(GONE);
        bookingNotificationView.setVisibility(GONE);

        // Message rows are filled only when count is positive and the list exists. The loop stops
        // at the smaller of 2 and the list size. For example, count 5 with one order in the list
        // fills only the first row and still shows "more".
        if (orderMessageBean != null && orderMessageBean.count > 0 && orderMessageBean.orders != null) {
            for (int i = 0; i < 2 && i < orderMessageBean.orders.size(); i++) {
                orderMsgViews[i].setData(orderMessageBean.orders.get(i), i);
            }
            // "More" depends on the reported count, not the list size. A count of 3 or higher
            // shows it and sends taps to the full order list. A count of 1 or 2 keeps it hidden.
            if (orderMessageBean.count >= 3) {
                moreOrderMsgView.setVisibility(VISIBLE);
                moreOrderMsgView.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }

                        toAllOrder(v);
                    }
                });
            } else {
                moreOrderMsgView.setVisibility(GONE);
            }
        }

        // The booking notification is filled only when the tips bean has a button. Otherwise it
        // stays hidden from the reset above.
        if (bookOrderTipsBean != null && bookOrderTipsBean.button != null) {
            bookingNotificationView.setData(bookOrderTipsBean);
        }

        // jumpUrls is replaced on each call, including with null. That makes every status handler
        // fall back to the native order list.
        this.jumpUrls = jumpUrls;
    }

    /**
     * Sets the badge on the wait-evaluate entry. style is an optional JSON string whose
     * "customText" picks a different setBadgeNum overload.
     */
    public void setOrderWaitEvaluateRedDot(String text, String style) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, text, style});
            return;
        }

        String customText = "";

        // A style that fails to parse is only logged. customText stays empty, and the badge falls
        // back to the plain text form.
        if (!TextUtils.isEmpty(style)) {
            try {
                customText = JSON.parseObject(style).getString("customText");
            } catch (Exception e) {
                UniApi.c().e("UserCenterOrderView", e);
            }
        }

        // The text is saved under the same node name that toWaitCommentOrder marks in
        // BadgeManager, so later clicks on this entry can report the badge shown.
        trackParams.put("Mine_WAITEVALUATE", text);
        // For example, this gives "181.8844147.order_center.waitevaluateorders_reddot" as the
        // badge key. The badge text also goes in params under "redDotNum".
        String spmReddot = new StringBuilder().append(spmWaitEvaluateOrders).append("_reddot").toString();
        HashMap params = new HashMap();
        params.put("redDotNum", text);
        if (!TextUtils.isEmpty(customText)) {
            waitEvaluateItem.setBadgeNum(text, customText, spmReddot, params);
        } else {
            waitEvaluateItem.setBadgeNum(text, spmReddot, params);
        }

    }

    /**
     * Same as the wait-evaluate setter, without style handling: the text is recorded under
     * "Mine_WAITPAY" and shown on the wait-pay entry with an "_reddot" key.
     */
    public void setOrderWaitPayRedDot(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text});
            return;
        }

        trackParams.put("Mine_WAITPAY", text);
        String spmReddot = new StringBuilder().append(spmUncertainOrders).append("_reddot").toString();
        HashMap params = new HashMap();
        params.put("redDotNum", text);
        waitPayItem.setBadgeNum(text, spmReddot, params);
    }

    /**
     * Records the text under "Mine_WAITUSE" and puts it on the wait-use entry, with
     * spmWaitUseOrders plus "_reddot" as its key.
     */
    public void setOrderWaitUseRedDot(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, text});
            return;
        }

        trackParams.put("Mine_WAITUSE", text);
        String spmReddot = new StringBuilder().append(spmWaitUseOrders).append("_reddot").toString();
        HashMap params = new HashMap();
        params.put("redDotNum", text);
        waitUseItem.setBadgeNum(text, spmReddot, params);
    }

    /**
     * The refund entry tracks the click with a copy of trackParams, so later badge updates don't
     * change the map already passed on. It then prefers a configured jump URL.
     */
    public void toAfterSalesOrder(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view});
            return;
        }

        SpmHelper.track(view, "RefundOrders", new HashMap<>(trackParams), "8844147", "order_center");
        String jumpUrl = getJumpUrl(UserCenterOrderStatus.REFUND.value);
        if (!TextUtils.isEmpty(jumpUrl)) {
            // A non-empty jump URL is opened with no bundle. The status extras below are sent only
            // on the native list route.
            baseFragment.openPage(true, jumpUrl, null, TripBaseFragment.Anim.none);
        } else {
            // The fallback opens "order_list" with the same status value for payStatus and
            // orderStatus, plus isFromMy and pagePopFlag. Unlike the other status entries, this
            // one marks no badge node.
            Bundle bundle = new Bundle();
            bundle.putString("payStatus", UserCenterOrderStatus.REFUND.value);
            bundle.putString("orderStatus", UserCenterOrderStatus.REFUND.value);
            bundle.putBoolean("isFromMy", true);
            bundle.putInt("pagePopFlag", 1);
            baseFragment.openPage(true, "order_list", bundle, TripBaseFragment.Anim.none);
        }
    }

    /**
     * Used by the title bar and the "more" row. It always opens the native list with the ALL
     * status, ignores jumpUrls, and tracks the click without trackParams.
     */
    public void toAllOrder(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view});
            return;
        }

        SpmHelper.track(view, "MyOrders", "8844147", "order_center");
        Bundle bundle = new Bundle();
        bundle.putString("payStatus", UserCenterOrderStatus.ALL.value);
        bundle.putString("orderStatus", UserCenterOrderStatus.ALL.value);
        bundle.putBoolean("isFromMy", true);
        bundle.putInt("pagePopFlag", 1);
        baseFragment.openPage(true, "order_list", bundle, TripBaseFragment.Anim.none);
    }

    /**
     * The wait-evaluate entry follows the same route choice as the refund entry.
     */
    public void toWaitCommentOrder(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, view});
            return;
        }

        SpmHelper.track(view, "WaitEvaluateOrders", new HashMap<>(trackParams), "8844147", "order_center");
        String jumpUrl = getJumpUrl(UserCenterOrderStatus.WAITEVALUATE.value);
        if (!TextUtils.isEmpty(jumpUrl)) {
            baseFragment.openPage(true, jumpUrl, null, TripBaseFragment.Anim.none);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("payStatus", UserCenterOrderStatus.WAITEVALUATE.value);
            bundle.putString("orderStatus", UserCenterOrderStatus.WAITEVALUATE.value);
            bundle.putBoolean("isFromMy", true);
            bundle.putInt("pagePopFlag", 1);
            // The "Mine_WAITEVALUATE" node is marked in BadgeManager only on the native-list
            // route. Opening a jump URL leaves it unmarked.
            BadgeManager.getInstance().markNode("Mine_WAITEVALUATE");
            baseFragment.openPage(true, "order_list", bundle, TripBaseFragment.Anim.none);
        }
    }

    /**
     * The wait-pay entry opens its jump URL if one is set. Otherwise it marks "Mine_WAITPAY" and
     * opens the order list filtered to WAITPAY.
     */
    public void toWaitPayOrder(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view});
            return;
        }

        SpmHelper.track(view, "UncertainOrders", new HashMap<>(trackParams), "8844147", "order_center");
        String jumpUrl = getJumpUrl(UserCenterOrderStatus.WAITPAY.value);
        if (!TextUtils.isEmpty(jumpUrl)) {
            baseFragment.openPage(true, jumpUrl, null, TripBaseFragment.Anim.none);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("payStatus", UserCenterOrderStatus.WAITPAY.value);
            bundle.putString("orderStatus", UserCenterOrderStatus.WAITPAY.value);
            bundle.putBoolean("isFromMy", true);
            bundle.putInt("pagePopFlag", 1);
            BadgeManager.getInstance().markNode("Mine_WAITPAY");
            baseFragment.openPage(true, "order_list", bundle, TripBaseFragment.Anim.none);
        }
    }

    /**
     * The wait-use entry works like the other status handlers, with the WAITUSE value and the
     * "Mine_WAITUSE" badge node.
     */
    public void toWaitTravelOrder(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, view});
            return;
        }

        SpmHelper.track(view, "WaitUseOrders", new HashMap<>(trackParams), "8844147", "order_center");
        String jumpUrl = getJumpUrl(UserCenterOrderStatus.WAITUSE.value);
        if (!TextUtils.isEmpty(jumpUrl)) {
            baseFragment.openPage(true, jumpUrl, null, TripBaseFragment.Anim.none);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("payStatus", UserCenterOrderStatus.WAITUSE.value);
            bundle.putString("orderStatus", UserCenterOrderStatus.WAITUSE.value);
            bundle.putBoolean("isFromMy", true);
            bundle.putInt("pagePopFlag", 1);
            BadgeManager.getInstance().markNode("Mine_WAITUSE");
            baseFragment.openPage(true, "order_list", bundle, TripBaseFragment.Anim.none);
        }
    }
}
