/*
 * Fills the interstitial card's icon, title, description or price, and action button from the
 * bound ad. onBind first copies values from the ad info into an InfoData holder, then reads that
 * holder back to drive the views found in the page's content view. It picks one of four sources:
 * an advertiser card, a product card, an app-conversion ad, or any other ad. The product-card test
 * runs twice, once when filling the holder and once when filling the views, so both checks must
 * stay in step. The caller context and its content view must be ready before onBind runs.
 */
package com.kwad.components.ad.interstitial.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.actionbar.FollowActionText;
import com.kwad.components.ad.actionbar.ProductActionText;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.widget.WidgetColors;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class InterstitialInfoPresenter extends com.kwad.components.ad.interstitial.presenter.InterstitialBasePresenter {
    /**
     * Set in onBind from the caller context; it also supplies the content view used for every view
     * lookup and for the action button.
     */
    private InterstitialCallerContext page;
    private AdTemplate adTemplate;
    private AdInfo adInfo;

    /**
     * Reused across binds; only the setters called by the chosen branch replace values, so a field
     * not set this time keeps whatever an earlier bind stored.
     */
    private InfoData infoData = new InfoData();
    private InfoViews viewHolder = new InfoViews();

    /**
     * Plain holder between the data-picking and view-filling halves of onBind; a field stays null
     * when no branch sets it, for example the prices outside the product path.
     */
    static final class InfoData {
        private String iconUrl;
        private String appName;
        private CharSequence description;
        private String originPrice;
        private String price;
        private String buttonText;

        public final void setDescription(final CharSequence desc) {
            this.description = desc;
        }

        public final CharSequence getDescription() {
            return description;
        }

        public final String getOriginPrice() {
            return originPrice;
        }

        public final String getButtonText() {
            return buttonText;
        }

        public final String getAppName() {
            return appName;
        }

        public final String getIconUrl() {
            return iconUrl;
        }

        public final String getPrice() {
            return price;
        }

        public final void setPrice(final String p) {
            this.price = p;
        }

        public final void setIconUrl(final String url) {
            this.iconUrl = url;
        }

        public final void setAppName(final String name) {
            this.appName = name;
        }

        public final void setOriginPrice(final String originPrice) {
            this.originPrice = originPrice;
        }

        public final void setButtonText(final String text) {
            this.buttonText = text;
        }
    }

    /**
     * View references cached in onBind from the page's content view; they are used below without
     * null checks.
     */
    static final class InfoViews {
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private KsPriceView priceView;
    }

    // base class override method
    @Override
    public final void onBind() {
        super.onBind();
        // The cast assumes the caller context is an InterstitialCallerContext; the template, the
        // content view and the action area all come from it.
        page = (InterstitialCallerContext) getCallerContext();
        adTemplate = page.adTemplate;
        adInfo = com.kwad.sdk.core.response.helper.AdInfoHelper2.getAdInfo(adTemplate);
        viewHolder.iconView = (ImageView) page.adContentView.findViewById(R.id.ksad_app_icon);
        viewHolder.titleView = (TextView) page.adContentView.findViewById(R.id.ksad_app_title);
        viewHolder.descView = (TextView) page.adContentView.findViewById(R.id.ksad_app_desc);
        viewHolder.priceView = (KsPriceView) page.adContentView.findViewById(R.id.ksad_product_price);
        AdInfo adInfo = this.adInfo;
        // Card type 2 is the advertiser card: icon and name come from the advertiser info, and the
        // description prefers a fans-count sentence over the advertiser brief.
        if (AdInfoHelper.getCardType(adInfo) == 2) {
            infoData.setIconUrl(adInfo.advertiserInfo.portraitUrl);
            infoData.setAppName(adInfo.advertiserInfo.rawUserName);
            int variant = WidgetColors.HIGHLIGHT_COLOR;
            String fansCount = AdInfoHelper.getFansCount(adInfo);
            CharSequence text;
            // A missing fans count leaves text null, so the advertiser brief is used below.
            if (fansCount == null) {
                text = null;
            } else {
                // The count is placed into a fixed sentence and then located again, so only the
                // count gets the highlight colour; with a count of "5k", the span starts where
                // "5k" sits in the sentence and covers its two characters.
                String desc = String.format("已有%s粉丝关注了TA", fansCount);
                int index = desc.indexOf(fansCount);
                if (index >= 0) {
                    SpannableString spannable = new SpannableString(desc);
                    // Inclusive at both ends, so text inserted at either edge also takes the
                    // highlight colour.
                    spannable.setSpan(new ForegroundColorSpan(variant), index, index + fansCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    text = spannable;
                } else {
                    text = null;
                }
            }
            CharSequence result = text;
            // Falls back to the brief both when there is no fans count and when the count could
            // not be found in the sentence.
            if (TextUtils.isEmpty(text)) {
                result = adInfo.advertiserInfo.brief;
            }
            infoData.setDescription(result);
            // The button label follows the advertiser's current follow state.
            if (adInfo.advertiserInfo.followed) {
                infoData.setButtonText(FollowActionText.FOLLOWED.getText());
            } else {
                infoData.setButtonText(FollowActionText.UNFOLLOWED.getText());
            }
        } else {
            boolean isAd = false;
            // Card type 3 counts as a product card only while the product-card config is on; with
            // it off, a type-3 ad falls through to the app-name or product-name paths.
            if (com.kwad.components.ad.interstitial.config.InterstitialConfig.isProductCardEnabled()) {
                int type = AdInfoHelper.getCardType(adInfo);
                isAd = type == 3;
            }

            if (isAd) {
                // Product card: both prices are stored for the price view, and no description is
                // set on this path.
                AdProductInfo productInfo = adInfo.adProductInfo;
                infoData.setIconUrl(productInfo.icon);
                infoData.setAppName(productInfo.name);
                infoData.setOriginPrice(productInfo.originPrice);
                infoData.setPrice(productInfo.price);
                infoData.setButtonText(ProductActionText.getBuyText());
            } else {
                isAd = false;

                // Conversion type 1 takes the app name; every other type takes the product name.
                // Each name falls back to the advertiser author text and then to a default string
                // resource.
                if (AdInfoHelper.getConversionType(adInfo) == 1) {
                    isAd = true;
                }

                if (isAd) {
                    infoData.setIconUrl(AdInfoHelper.getAppIconUrl(adInfo));
                    if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                        infoData.setAppName(adInfo.adBaseInfo.appName);
                    } else if (!TextUtils.isEmpty(adInfo.advertiserInfo.adAuthorText)) {
                        infoData.setAppName(adInfo.advertiserInfo.adAuthorText);
                    } else {
                        infoData.setAppName(getContext().getString(R.string.ksad_ad_default_username_normal));
                    }
                    infoData.setDescription(adInfo.adBaseInfo.adDescription);
                    infoData.setButtonText(AdInfoHelper.getActionText(adInfo));
                } else {
                    // Same steps as the branch above, except that the first choice of name is the
                    // product name.
                    infoData.setIconUrl(AdInfoHelper.getAppIconUrl(adInfo));
                    if (!TextUtils.isEmpty(adInfo.adBaseInfo.productName)) {
                        infoData.setAppName(adInfo.adBaseInfo.productName);
                    } else if (!TextUtils.isEmpty(adInfo.advertiserInfo.adAuthorText)) {
                        infoData.setAppName(adInfo.advertiserInfo.adAuthorText);
                    } else {
                        infoData.setAppName(getContext().getString(R.string.ksad_ad_default_username_normal));
                    }
                    infoData.setDescription(adInfo.adBaseInfo.adDescription);
                    infoData.setButtonText(AdInfoHelper.getActionText(adInfo));
                }
            }
        }

        // start update info ui
        InfoViews viewHolder = this.viewHolder;
        InfoData info = this.infoData;
        AdInfo displayAdInfo = this.adInfo;
        AdTemplate adTemplate = this.adTemplate;

        ImageView iconView = viewHolder.iconView;
        // An empty icon URL hides the icon entirely instead of showing the default drawable.
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            if (AdInfoHelper.getCardType(displayAdInfo) == 2) {
                // Advertiser icons load with the default icon as placeholder; other icons show the
                // default icon first and then load with a corner radius of 4.
                KSImageLoader.loadImageWithPlaceholder(iconView, info.getIconUrl(), getContext().getResources().getDrawable(R.drawable.ksad_default_app_icon));
            } else {
                iconView.setImageResource(R.drawable.ksad_default_app_icon);
                KSImageLoader.loadImageWithRadius(iconView, info.getIconUrl(), adTemplate, 4);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(info.getAppName());

        // Repeats the product-card test from the data branch, so the price view is shown only when
        // the holder was filled from the product info.
        boolean showProduct = false;
        if (com.kwad.components.ad.interstitial.config.InterstitialConfig.isProductCardEnabled()) {
            int type = AdInfoHelper.getCardType(displayAdInfo);
            showProduct = type == 3;
        }

        if (showProduct) {
            viewHolder.priceView.setPriceText(info.getPrice(), info.getOriginPrice(), true);
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.descView.setVisibility(View.GONE);
            // For product cards, the description layout gets weight 2.68 and the spacer is
            // removed, so the price takes over the area the description used.
            View descLayout = page.adContentView.findViewById(R.id.ksad_ad_desc_layout);
            View space = page.adContentView.findViewById(R.id.ksad_space);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) descLayout.getLayoutParams();
            layoutParams.weight = 2.68f;
            descLayout.setLayoutParams(layoutParams);

            space.setVisibility(View.GONE);
        } else {
            // Non-product cards only set the description text; the price view's visibility is left
            // as it is.
            viewHolder.descView.setText(info.getDescription());
        }
        // Passes the label chosen by whichever branch ran to the content view's action button.
        page.adContentView.updateActionText(infoData.getButtonText(), 0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
    }
    public <R> R getCallerContext() { return null; }
}
