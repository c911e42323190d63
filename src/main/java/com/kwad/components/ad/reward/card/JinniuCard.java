/*
 * Shows a product card in a reward ad and animates it once the data is bound. The constructor
 * finds the card's views inside a given container, registers click handling and, in landscape,
 * sets the card to a fixed width. bindData reads the product details into a JinniuInfo and fills
 * the icon, title, description, price, sales or rating label, coupon and buy button. It then posts
 * two delayed jobs on the card root. After 3 s the card grows to full height while the logo shifts
 * and the buy button fades in; after 5 s a light sweep crosses the buy button. JinniuHeightUpdater
 * applies the height steps. Clicks on the card and on the buy button are reported to
 * RewardCallback with different arguments.
 */
package com.kwad.components.ad.reward.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardCallback;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.KsStyledTextButton;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.ScreenUtils;

public final class JinniuCard extends BaseDialog2 implements View.OnClickListener {

    /**
     * Receives the click reports from onClick; it is not null-checked there, so it must be
     * provided.
     */
    private RewardCallback rewardCallback;
    private ViewGroup container;
    /**
     * Logo view owned by the surrounding screen; it is passed in and not looked up inside the
     * container.
     */
    private @Nullable
    KsLogoView logoView;

    private ViewGroup cardRoot;
    private @Nullable
    KSCornerImageView iconView;
    private @Nullable
    TextView titleView;
    private @Nullable
    TextView descView;
    private @Nullable
    KsPriceView priceView;
    private @Nullable
    TextView rightLabelView;
    private @Nullable
    KsStyledTextButton buyButton;
    /**
     * Overlay that is moved across the buy button by the sweep animation started in bindData.
     */
    private @Nullable
    ImageView lightSweepView;
    private @Nullable
    View couponLayout;
    private @Nullable
    TextView couponView;
    private @Nullable
    TextView couponPrefixView;

    public JinniuCard(RewardCallback rewardCallback, ViewGroup container, KsLogoView logoView) {
        this.rewardCallback = rewardCallback;
        this.logoView = logoView;
        this.container = container;

        // cardRoot is used without a null check below, so the container must hold a view with this
        // id.
        cardRoot = container.findViewById(R.id.ksad_reward_jinniu_root);
        iconView = container.findViewById(R.id.ksad_reward_jinniu_icon);
        titleView = container.findViewById(R.id.ksad_reward_jinniu_title);
        descView = container.findViewById(R.id.ksad_reward_jinniu_desc);
        priceView = container.findViewById(R.id.ksad_reward_jinniu_price);
        rightLabelView = container.findViewById(R.id.ksad_reward_jinniu_right_label);
        buyButton = container.findViewById(R.id.ksad_reward_jinniu_btn_buy);
        lightSweepView = container.findViewById(R.id.ksad_reward_jinniu_light_sweep);
        couponLayout = container.findViewById(R.id.ksad_reward_jinniu_coupon_layout);
        couponView = container.findViewById(R.id.ksad_reward_jinniu_coupon);
        couponPrefixView = container.findViewById(R.id.ksad_reward_jinniu_coupon_prefix);

        cardRoot.setOnClickListener(this);
        if (buyButton != null) {
            buyButton.setOnClickListener(this);
        }

        Context context = cardRoot.getContext();
        // In landscape the card width is replaced by a dimension, but only when its layout params
        // are FrameLayout params; with any other parent the width is left unchanged.
        boolean isPortrait = ScreenUtils.isPortrait();
        if (!isPortrait) {//横屏
            ViewGroup.LayoutParams params = cardRoot.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) (params);
                rootParams.width = context.getResources()
                        .getDimensionPixelSize(R.dimen.ksad_reward_follow_card_width_horizontal);
                cardRoot.setLayoutParams(rootParams);
            }
        }
    }

    @Override
    public final void bindData(RewardCardData cardData) {
        // A null card data returns before any view is touched and no animation is scheduled.
        if (cardData == null) {
            return;
        }

        // JinniuInfo.from dereferences the ad info and its product info, so the template must
        // carry both.
        JinniuInfo jinniuInfo = JinniuInfo.from(cardData.getAdTemplate());
        AdTemplate adTemplate = cardData.getAdTemplate();
        // iconView may be null here; the icon is loaded with whatever view the lookup returned.
        KSImageLoader.loadImage(iconView, jinniuInfo.getIconUrl(), adTemplate, 4);

        if (titleView != null) {
            titleView.setText(jinniuInfo.getProductName());
        }
        if (descView != null) {
            descView.setText(jinniuInfo.getDescription());
        }
        if (priceView != null) {
            Resources resources = priceView.getResources();
            // The current price and the original price use the same text size, and the original
            // price is drawn in its own color.
            int origTextSize = resources.getDimensionPixelSize(R.dimen.ksad_reward_jinniu_end_origin_text_size);
            int strokeColor = priceView.getResources()
                    .getColor(R.color.ksad_jinniu_end_origin_color);
            KsPriceView.PriceConfig config = priceView.getConfig();
            config.setOriginTextSize(origTextSize);
            config.setPriceTextSize(origTextSize);
            config.setOriginColor(strokeColor);
            priceView.setPrice(jinniuInfo.getPrice(), jinniuInfo.getOriginPrice(), true);
        }
        // The sales volume wins over the rating; the label is hidden only when both are empty. For
        // example, a volume of "1000+" with a rating of "4.9" shows only "1000+".
        if (rightLabelView != null) {
            //销量
            if (!TextUtils.isEmpty(jinniuInfo.getVolume())) {
                rightLabelView.setText(jinniuInfo.getVolume());
            } else if (!TextUtils.isEmpty(jinniuInfo.getRating())) {
                //评分
                rightLabelView.setText(jinniuInfo.getRating());
            } else {
                //均为空则不显示
                rightLabelView.setVisibility(View.GONE);
            }
        }

        // Coupon text, button text and coupon prefix are only overwritten when the new value is
        // non-empty; otherwise the view keeps the text from its layout.
        if (couponView != null && !TextUtils.isEmpty(jinniuInfo.getCoupon())) {
            couponView.setText(jinniuInfo.getCoupon());
        }
        if (buyButton != null && !TextUtils.isEmpty(jinniuInfo.getDetailText())) {
            buyButton.setText(jinniuInfo.getDetailText());
        }

        // The coupon row is shown only when a coupon string exists. JinniuInfo leaves it null when
        // the coupon list is empty or its first entry is null.
        int visibility = TextUtils.isEmpty(jinniuInfo.getCoupon()) ? View.GONE : View.VISIBLE;
        if (couponLayout != null) {
            couponLayout.setVisibility(visibility);
        }
        if (couponPrefixView != null && !TextUtils.isEmpty(jinniuInfo.getCouponPrefix())) {
            couponPrefixView.setText(jinniuInfo.getCouponPrefix());
        }

        //下面的动画效果
        if (cardRoot != null) {
            // This job runs 3000 ms after binding, once layout has given the card a real height.
            cardRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View rootView = cardRoot;
                    final View btnBuyView = buyButton;
                    final View logoIconView = logoView;

                    // A height of zero means the card has not been laid out yet, and then nothing
                    // is animated. The height is read here, not at bind time, for that reason.
                    int rootHeight = rootView.getHeight();
                    AnimatorSet set = null;
                    if (rootHeight > 0 && rootView.getLayoutParams() != null) {
                        //3秒后卡片高度动画
                        Interpolator smallInterpolator = PathInterpolatorCompat.create(0.51f, 0f, 0.67f, 1f);
                        // Grows from the measured height to the full-height dimension over 500 ms.
                        // For example, 200 px to 320 px gives each frame a height between those
                        // two values.
                        ValueAnimator smallAnimator = ValueAnimator
                                .ofInt(rootHeight,
                                        rootView.getResources()
                                                .getDimensionPixelSize(R.dimen.ksad_reward_jinniu_card_height_full))
                                .setDuration(500);
                        smallAnimator.setInterpolator(smallInterpolator);

                        //竖屏 logo 位置调整
                        Context context = rootView.getContext();
                        // The logo is moved only in portrait and only when its params carry
                        // margins. Otherwise the card still grows but the logo stays where it is.
                        if (ScreenUtils.isPortrait() && logoIconView != null &&
                                logoIconView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            final ViewGroup.MarginLayoutParams params =
                                    (ViewGroup.MarginLayoutParams) (logoIconView.getLayoutParams());
                            final int bottomMargin = params.bottomMargin;
                            smallAnimator.addUpdateListener(new JinniuHeightUpdater(JinniuCard.this, rootHeight, params,
                                    bottomMargin, logoIconView, rootView));
                        }

                        //相比根布局动画延迟 200，再渐显购买按钮
                        AnimatorSet alphaAnimatorSet = new AnimatorSet();
                        // Animating alpha from 0 to 0 for 200 ms keeps the button invisible.
                        // Played in sequence with the 300 ms fade that follows, the fade starts
                        // 200 ms after the height change and ends with it at 500 ms.
                        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(btnBuyView, "alpha", 0f, 0f)
                                .setDuration(200);
                        Interpolator alphaInterpolator = PathInterpolatorCompat.create(0.86f, 0, 0.83f, 1f);
                        Animator alphaAnim2 =
                                ObjectAnimator.ofFloat(btnBuyView, "alpha", 0f, 1f).setDuration(300);
                        alphaAnim2.setInterpolator(alphaInterpolator);
                        alphaAnimatorSet.playSequentially(alphaAnim1, alphaAnim2);


                        set = new AnimatorSet();
                        // The height change and the button fade start together, so both finish
                        // after 500 ms.
                        set.playTogether(smallAnimator, alphaAnimatorSet);
                    }
                    if (set != null) {
                        set.start();
                    }
                }
            }, 3000);

            //扫光动画
            cardRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The sweep needs the buy button's laid-out width as its travel distance; with
                    // no button or zero width the job stops without animating.
                    if (buyButton == null) {
                        return;
                    }
                    if (buyButton.getWidth() == 0) {
                        return;
                    }
                    float buyBtnWidth = buyButton.getWidth();
                    final View lightSweep = lightSweepView;
                    AnimatorSet sweepAnimSet = null;
                    Animator sweepAnimator = null;
                    if (lightSweep != null) {
                        //确保宽度不为 0时再开始
                        if (lightSweep.getWidth() > 0) {
                            //横向移动
                            float width = lightSweep.getResources()
                                    .getDimension(R.dimen.ksad_jinniu_light_sweep_width);
                            // Moves from the current translation to the button width plus the
                            // sweep's own width, so the sweep leaves the button completely. For
                            // example, a 300 px button with a 40 px sweep ends at 340 px. The
                            // start value is captured once, so every repeat starts from the same
                            // place.
                            ObjectAnimator translatAnim = ObjectAnimator.ofFloat(lightSweep, "translationX",
                                    lightSweep.getTranslationX(), buyBtnWidth + width).setDuration(1000);
                            Interpolator transLatInterpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f);
                            translatAnim.setInterpolator(transLatInterpolator);

                            //后面留点
                            ObjectAnimator keepAnim = ObjectAnimator.ofFloat(lightSweep, "alpha", 1.0f, 1.0f)
                                    .setDuration(1000);
                            sweepAnimSet = new AnimatorSet();
                            sweepAnimator = sweepAnimSet;
                            sweepAnimSet.playSequentially(translatAnim, keepAnim);
                        }
                    }
                    if (sweepAnimSet != null) {
                        // sweepAnim refers to the same AnimatorSet, so restarting it replays both
                        // the move and the pause.
                        final Animator sweepAnim = sweepAnimator;
                        sweepAnimSet.addListener(new AnimatorListenerAdapter() {
                            // count starts at 1 for the first pass. At the end of pass 1 it
                            // restarts and count becomes 2; after pass 2 it becomes 3; when pass 3
                            // ends the check stops, so the sweep plays three times in all.
                            private int count = 1;
                            private int maxTime = 3;

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                if (count >= maxTime) {
                                    //不再播放
                                    return;
                                }

                                sweepAnim.start();
                                count++;
                            }
                        });
                        sweepAnimSet.start();
                    }
                }
            }, 5000);
        }
    }

    @Override
    public final ViewGroup getCardRoot() {
        return cardRoot;
    }

    @Override
    public void onClick(View view) {
        // The card root and the buy button report with different fixed arguments; clicks on other
        // views are ignored.
        if (view.equals(cardRoot)) {
            // 点击卡片
            rewardCallback.reportAction(1, view.getContext(), 118, 2);
        } else if (view.equals(buyButton)) {
            // 点击详情
            rewardCallback.reportAction(1, view.getContext(), 1, 1);
        }
    }


    /**
     * Flat holder for the product fields the card shows, taken from the ad template by from.
     */
    static final class JinniuInfo {
        private String iconUrl;
        private String detailText;
        private String productName;
        private String description;
        private String originPrice;
        private String price;
        @Nullable
        private String coupon;
        private String couponPrefix;
        private String volume;
        private String rating;

        private JinniuInfo() {
        }

        /**
         * The product name falls back to the base info's product name when the product info's name
         * is empty. The coupon and its prefix are filled only from the first coupon, and only when
         * the list is non-empty and that entry is non-null.
         */
        static JinniuInfo from(AdTemplate cardData) {
            AdInfo adInfo = AdInfoHelper2.getAdInfo(cardData);
            AdProductInfo adProductInfo = adInfo.adProductInfo;

            JinniuInfo info = new JinniuInfo();
            info.productName = adProductInfo.getName();
            if (TextUtils.isEmpty(info.productName)) {
                info.productName = adInfo.adBaseInfo.productName;
            }
            info.detailText = AdInfoHelper.getActionText(adInfo);
            info.iconUrl = adProductInfo.getIcon();
            info.description = adInfo.adBaseInfo.adDescription;
            info.price = adProductInfo.getPrice();
            info.originPrice = adProductInfo.getOriginPrice();
            info.volume = adProductInfo.getVolume();
            info.rating = adProductInfo.getRating();
            //券信息
            if (!adProductInfo.isCouponListEmpty()) {
                CouponInfo couponInfo = adProductInfo.getFirstCouponList();
                if (couponInfo != null) {
                    info.coupon = CouponInfo.jinniuFormatCoupon(couponInfo);
                    info.couponPrefix = couponInfo.getFormattedJinniuPrefix();
                }
            }
            return info;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getRating() {
            return rating;
        }

        public String getProductName() {
            return productName;
        }

        public String getIconUrl() {
            return iconUrl;
        }


        public String getDescription() {
            return description;
        }

        public String getCouponPrefix() {
            return couponPrefix;

        }

        public String getPrice() {
            return price;
        }

        public @Nullable
        String getCoupon() {
            return coupon;
        }

        public String getDetailText() {
            return detailText;
        }

        public String getVolume() {
            return volume;
        }
    }
}
