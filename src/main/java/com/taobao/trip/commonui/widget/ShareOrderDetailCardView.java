/*
 * Builds two kinds of inflated share views from a string map of order or item fields, a detail
 * card and an order-number button, and routes their button clicks to sendMessage, which subclasses
 * implement to deliver the text together with the seller name. The card reads view_type to decide
 * whether its two secondary text views show hotel stay dates or item price and sales figures. Both
 * builders are final, so subclasses only supply sendMessage, and each builder and click handler
 * first offers the call to its own static $surgeonFlag hook.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;

import java.util.Map;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public abstract class ShareOrderDetailCardView {
    // hot-patch dispatch hook
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns a parentless view inflated with a null root, for the caller to attach; missing keys
     * leave their text views unset, except the title, which receives whatever get returns.
     */
    public final View createCardView(Context context, Map<String, String> params, final String sellerName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, params, sellerName});
        }
        View v = View.inflate(context, R.layout.share_order_detail_link, null);
        ZenvelixImageView detailImage = (ZenvelixImageView) v.findViewById(R.id.share_order_detail_image);
        Button btnOrderLink = (Button) v.findViewById(R.id.btn_send_order_link);
        TextView detailTitle = (TextView) v.findViewById(R.id.share_order_detail_title);
        TextView detailType = (TextView) v.findViewById(R.id.share_order_detail_type);
        TextView detailTime = (TextView) v.findViewById(R.id.share_order_detail_time);

        String viewType = params.get("view_type");
        String imageUrl = params.get("icon_url");
        detailTitle.setText(params.get("title"));

        // Captured as final so the click listener can read it later.
        final String item_url = params.get("item_url");

        if ("hotel".equals(viewType)) {
            String roomType = params.get("room_type"); //房型
            String checkIn = params.get("checkin_date");
            String checkOut = params.get("checkout_date");

            detailType.setText(roomType);
            // Parts are appended only when present: both dates give "checkIn入住 checkOut离店", only a
            // checkout date gives a leading space, and neither leaves detailTime untouched.
            StringBuilder time = new StringBuilder();
            if (!TextUtils.isEmpty(checkIn)) {
                time.append(checkIn + "入住");
            }
            if (!TextUtils.isEmpty(checkOut)) {
                time.append(" " + checkOut + "离店");
            }
            if (!TextUtils.isEmpty(time.toString())) {
                detailTime.setText(time.toString());
            }

        } else if ("item".equals(viewType)) {
            String lowPrice = params.get("low_price");
            String heightPrice = params.get("high_price");
            String sellCount = params.get("sell_count");

            // With low_price 100 and high_price 200 the text is "￥ 100-200"; a missing low price
            // leaves just "-200", and neither leaves detailType untouched.
            StringBuilder price = new StringBuilder();
            if (!TextUtils.isEmpty(lowPrice)) {
                price.append("￥ " + lowPrice);
            }
            if (!TextUtils.isEmpty(heightPrice)) {
                price.append("-" + heightPrice);
            }
            if (!TextUtils.isEmpty(price.toString())) {
                detailType.setText(price.toString());
            }
            // Empty or the literal string null both count as zero, and zero hides the sales line,
            // so "15" shows "最近售出: 15" while "0" shows nothing.
            if (TextUtils.isEmpty(sellCount) || "null".equalsIgnoreCase(sellCount)) {
                sellCount = "0";
            }
            if (!TextUtils.isEmpty(sellCount) && !"0".equals(sellCount)) {
                detailTime.setText("最近售出: " + sellCount);
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // Protocol-relative URLs starting with // are given the http: scheme before loading;
            // the placeholder drawable is set first, and a missing URL leaves the image view as
            // inflated.
            if (imageUrl.startsWith("//")) {
                imageUrl = StringPair.concatPair("http:", imageUrl);
            }
            detailImage.setPlaceHoldImageResId(R.drawable.bg_home_neartravel_default);
            detailImage.setImageUrl(imageUrl);
        }

        btnOrderLink.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Clicks do nothing when item_url is missing or empty.
                if (!TextUtils.isEmpty(item_url)) {
                    sendMessage(item_url, sellerName);
                }
            }
        });
        return v;
    }


    /**
     * Inflates the order-id button; orderId is read from params once, when the view is built, not
     * at click time.
     */
    public final View createOrderButton(Context context, Map<String, String> params, final String sellerName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, context, params, sellerName});
        }
        View v = View.inflate(context, R.layout.share_order_id_link, null);
        Button btnOrderLink = (Button) v.findViewById(R.id.btn_send_order_id);
        final String orderId = params.get("orderId");

        btnOrderLink.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The message is the order-number label followed by orderId, sent with the
                // captured seller name.
                String orderIdStr = StringBuilderFactory2.newBuilder("订单号：").append(orderId).toString();
                sendMessage(orderIdStr, sellerName);
            }
        });
        return v;
    }

    /**
     * Implemented by subclasses; receives either the item URL from the card or the formatted
     * order-number text.
     */
    protected abstract void sendMessage(String item_order, String sellerName);
}
