/*
 * Coupon button shown in a DinamicX card that renders one of three states from bound JSON and acts
 * on taps. bindData reads status, promotionId, usageUrl and index, styles the text and background
 * for "UNCOLLECT", "COLLECTED_UNUSE" or "USED", and records an exposure. Tapping an uncollected
 * coupon requests it through a lazily created GetCouponsPresenter, whose callbacks either switch
 * the button to the unused state or show a failure toast. Tapping a collected coupon opens
 * usageUrl. initView must run before bindData, because bindData writes into the views that
 * initView creates.
 */
package com.taobao.trip.destination.ui.dynamicx.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;
import com.taobao.trip.destination.ui.dynamicx.presentation.GetCouponsPresenter;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import app.util.StringBuilderFactory2;

public class CouponButtonComponent extends ViewComponent implements View.OnClickListener, GetCouponsPresenter.ICouponsStatusListener {
    private String promotionId;
    private String status;
    private LinearLayout container;
    private TextView textView;
    private String usageUrl;
    private int index;
    private GetCouponsPresenter couponsPresenter;
    public static CouponButtonComponent create(Context context, String id) {
        return new CouponButtonComponent(context, id);
    }

    public CouponButtonComponent(Context context, String name) {
        super(context);
    }

    @Override
    public void release() {
        this.context = null;
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void initView() {
        container = new LinearLayout(context);
        textView = new TextView(context);
        textView.setTextSize(14);
        container.setGravity(Gravity.CENTER);
        container.setOnClickListener(this);

        LinearLayout.LayoutParams constraintLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        constraintLayoutParams.gravity = Gravity.CENTER;
        container.addView(textView, constraintLayoutParams);
    }

    @Override
    public void bindData(Object data) {
        JSONObject couponModel = (JSONObject) data;
        status = couponModel.getString("status");
        promotionId = couponModel.getString("promotionId");
        usageUrl = couponModel.getString("usageUrl");
        // If the value cannot be converted, the error is logged and index keeps its previous value
        // (0 on a fresh instance).
        try {
            index = couponModel.getIntValue("index");
        } catch (Exception e) {
            UniApi.getLog().e("CouponButtonComponent", e);
        }
        // Any other status leaves the text and background from the previous binding unchanged.
        if ("UNCOLLECT".equals(status)) {
            textView.setText(context.getString(R.string.destination_coupon_get));
            textView.setTextColor(Color.WHITE);
            container.setBackgroundResource(R.drawable.destination_coupon_bg_button);
        } else if ("COLLECTED_UNUSE".equals(status)) {
            showUnusedState();
        } else if ("USED".equals(status)) {
            textView.setText(context.getString(R.string.destination_coupon_used));
            textView.setTextColor(context.getResources().getColor(R.color.destination_coupon_used_color));
            // Resource id 0 removes the background.
            container.setBackgroundResource(0);
        }
        // The exposure key is "button_" plus index, e.g. "button_2".
        TripUserTrackUtil.getInstance().trackExposure(container, "dx_superCoupons", StringBuilderFactory2.newBuilder("button_").append(index).toString(), null);
    }

    private void showUnusedState() {
        textView.setText(context.getString(R.string.destination_coupon_nouse));
        container.setBackgroundResource(R.drawable.destination_coupon_bg_use_button);
        textView.setTextColor(context.getResources().getColor(R.color.destination_coupon_nouse_color));

    }

    @Override
    public void onClick(View view) {
        // An empty or null status, or "USED", makes the tap do nothing.
        if (!TextUtils.isEmpty(status)) {
            if ("UNCOLLECT".equals(status)) {//领取
                // Created once and reused. The component registers itself so that request results
                // come back to onCouponSuccess or onCouponFailed.
                if (couponsPresenter == null) {
                    couponsPresenter = new GetCouponsPresenter(context);
                    couponsPresenter.setCouponsStatusListener(this);
                }
                couponsPresenter.requestCoupon(promotionId, "firstCoupon", null, "181.9406239.dx_superCoupons.firstCoupon", container);
            } else if ("COLLECTED_UNUSE".equals(status)) {//去使用
                trackResult("use");
                UniApi.getNavigator().openPage(context, usageUrl, null);
            }
        }
    }

    private void trackResult(String result) {
        Map<String, String> track = new HashMap<>();
        track.put("promotionId", promotionId);
        track.put("result", result);
        // The click key ends with "button_" plus index. The result value is "use", "true" or
        // "false", depending on the caller.
        TripUserTrackUtil.getInstance().trackClick(container, "dx_superCoupons", track, StringBuilderFactory2.newBuilder("181.9406239.dx_superCoupons.button_").append(index).toString());
    }

    @Override
    public void onCouponSuccess(String wrappedPromotionId, String usageUrl) {
        // Only callbacks for this button's promotion act. The status moves to COLLECTED_UNUSE so
        // the next tap opens the usage page, and a returned URL replaces usageUrl only when it is
        // non-empty.
        if (promotionId.equals(wrappedPromotionId)) {
            status = "COLLECTED_UNUSE";
            if (!TextUtils.isEmpty(usageUrl))
                this.usageUrl = usageUrl;
            showUnusedState();
            ZenvelixToast.makeText(context, context.getString(R.string.destination_coupon_success_toast), Toast.LENGTH_SHORT).show();
            trackResult("true");
        }
    }

    @Override
    public void onCouponFailed(String promotionId) {
        // A failure leaves the status at UNCOLLECT, so another tap sends the request again.
        if (this.promotionId.equals(promotionId)) {
            ZenvelixToast.makeText(context, context.getString(R.string.destination_coupon_faile_toast), Toast.LENGTH_SHORT).show();
            trackResult("false");
        }
    }
}
