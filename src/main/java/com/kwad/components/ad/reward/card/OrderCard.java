/*
 * Drives a product order card that already exists inside a given container. The constructor looks
 * up its views, sets the buy text and click handling, and widens the container in landscape. bind
 * fills the icon, name, price and optional logo from the ad's product info and builds coupon
 * labels in a posted task. OrderCardListener.onLayoutFinished tells the caller when the coupon
 * area is ready. Clicks on the buy button, icon and text area go to the OrderActions callbacks.
 * setListener must be called before bind, because the empty-coupon path calls the listener
 * directly.
 */
package com.kwad.components.ad.reward.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.config.AdConfigs;
import com.kwad.components.ad.config.AdTextConfig;
import com.kwad.components.ad.reward.widget.KSCouponLabelTextView;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.theme.ThemeUtils;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.components.core.widget.ThemeConfig;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.layout.LayoutInflaterUtils;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.ViewTask;

public final class OrderCard extends BaseDialog2 implements View.OnClickListener {

    private ViewGroup container;

    /**
     * The order root inside the container; getRootView returns this, not the container.
     */
    private ViewGroup root;

    private KSCornerImageView iconView;

    private TextView titleView;

    LinearLayout couponList;

    private KsPriceView priceView;
    private TextView buyButton;
    private View textArea;
    private KSCornerImageView kwaiLogoView;

    private OrderActions orderActions;

    /**
     * Notified once per bind when the coupon area is ready. Stays null until setListener is
     * called.
     */
    OrderCardListener listener;

    public interface OrderCardListener {
        void onLayoutFinished();
    }

    /**
     * Views are looked up in the given container, so it must already hold the order layout.
     */
    public OrderCard(ViewGroup viewGroup, OrderActions orderActions) {
        this.container = viewGroup;
        this.orderActions = orderActions;
        this.root = (ViewGroup) viewGroup.findViewById(R.id.ksad_reward_order_root);
        this.iconView = (KSCornerImageView) viewGroup.findViewById(R.id.ksad_reward_order_icon);
        this.titleView = (TextView) viewGroup.findViewById(R.id.ksad_reward_order_title);
        this.couponList = (LinearLayout) viewGroup.findViewById(R.id.ksad_reward_order_coupon_list);
        this.priceView = (KsPriceView) viewGroup.findViewById(R.id.ksad_reward_order_price);
        this.buyButton = (TextView) viewGroup.findViewById(R.id.ksad_reward_order_btn_buy);
        this.textArea = viewGroup.findViewById(R.id.ksad_reward_order_text_area);
        this.kwaiLogoView = (KSCornerImageView) viewGroup.findViewById(R.id.ksad_reward_order_kwai_logo);
        this.buyButton.setText(AdTextConfig.getOrderButtonText());
        this.buyButton.setOnClickListener(this);
        this.iconView.setOnClickListener(this);
        this.textArea.setOnClickListener(this);
        Context context = viewGroup.getContext();
        // Portrait keeps the container's width. Landscape sets the horizontal width, and only when
        // the container sits in a FrameLayout.
        if (OrientationUtils.isPortrait()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
            layoutParams2.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_reward_follow_card_width_horizontal);
            viewGroup.setLayoutParams(layoutParams2);
        }
    }

    @Override // com.kwad.components.ad.reward.card.BaseDialog2
    public final void bind(final CardModel cardModel) {
        // Expects the ad info to carry product info; its fields drive every view below.
        final AdProductInfo adProductInfo = AdInfoHelper2.getAdInfo(cardModel.getAdTemplate()).adProductInfo;
        AdTemplate adTemplate = cardModel.getAdTemplate();
        KSImageLoader.loadImage(this.iconView, adProductInfo.getIcon(), adTemplate);
        this.titleView.setText(adProductInfo.getName());
        // With no coupons the list is hidden and the listener is told at once, inside bind.
        if (adProductInfo.isCouponListEmpty()) {
            this.couponList.setVisibility(View.GONE);
            this.listener.onLayoutFinished();
        } else {
            this.couponList.setVisibility(View.VISIBLE);
            // Coupon labels are built in a posted task, so they appear after bind returns and
            // after the list has become visible.
            this.couponList.post(new ViewTask() { // from class: com.kwad.components.ad.reward.card.OrderCard.1
                @Override // com.kwad.sdk.utils.ViewTask
                public final void doTask() {
                    for (CouponInfo couponInfo : adProductInfo.getCouponList()) {
                        Context context = OrderCard.this.couponList.getContext();
                        OrderCard orderCard = OrderCard.this;
                        // Inflated against the list without attaching, so the params match the
                        // list's type. They are then forced to wrap width (-2) and match height
                        // (-1).
                        KSCouponLabelTextView kSCouponLabelTextView = (KSCouponLabelTextView) LayoutInflaterUtils.inflate(context, R.layout.ksad_reward_order_card_coupon, orderCard.couponList, false);
                        kSCouponLabelTextView.setText(couponInfo.getDisplayName());
                        ViewGroup.LayoutParams layoutParams = kSCouponLabelTextView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            layoutParams.width = -2;
                            layoutParams.height = -1;
                        }
                        OrderCard.this.couponList.addView(kSCouponLabelTextView, layoutParams);
                        // The theme is reapplied to the whole list after each added label, so
                        // every new label picks it up.
                        ThemeUtils.applyTheme(new ThemeConfig(), OrderCard.this.couponList);
                    }
                    OrderCard orderCard2 = OrderCard.this;
                    OrderCardListener orderCardListener = orderCard2.listener;
                    if (orderCardListener != null) {
                        // Notify after the first coupon has been laid out.
                        if (orderCard2.couponList.getChildCount() > 0) {
                            // Posting through the first label makes the callback run in a later
                            // message than the one that added the labels. With no labels the
                            // listener is called directly below.
                            OrderCard.this.couponList.getChildAt(0).post(new ViewTask() { // from class: com.kwad.components.ad.reward.card.OrderCard.1.1
                                @Override // com.kwad.sdk.utils.ViewTask
                                public final void doTask() {
                                    OrderCard.this.listener.onLayoutFinished();
                                }
                            });
                        } else {
                            OrderCard.this.listener.onLayoutFinished();
                        }
                    }
                }
            });
        }
        // Price and original price are passed together so the price view can show both.
        this.priceView.setPrice(adProductInfo.getPrice(), adProductInfo.getOriginPrice());
        String logoUrl = AdConfigs.KWAI_LOGO.getValue();
        // When the config holds no URL, the logo view is left as laid out.
        if (StringUtils.isEmpty(logoUrl)) {
            return;
        }
        KSImageLoader.loadImage(this.kwaiLogoView, logoUrl, adTemplate);
    }

    @Override // com.kwad.components.ad.reward.card.BaseDialog2
    public final ViewGroup getRootView() {
        return this.root;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Without OrderActions every click is ignored.
        if (this.orderActions == null) {
            return;
        }
        if (view.equals(this.buyButton)) {
            this.orderActions.onBuyClick();
        } else if (view.equals(this.iconView)) {
            this.orderActions.onIconClick();
        } else if (view.equals(this.textArea)) {
            this.orderActions.onTextAreaClick();
        }
    }

    public final void setListener(OrderCardListener orderCardListener) {
        this.listener = orderCardListener;
    }
}
