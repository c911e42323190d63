/*
 * Builds the pull-down header for the home refresh layout as a stacked FrameLayout. At the back is
 * a full-size second-floor background, then a gray bottom panel, a logo and an arrow. In front, a
 * bottom-anchored moving container holds a looping Lottie animation above a hint line. The owning
 * layout drives it through changeToState, which swaps hint text and view visibility for each
 * RefreshState and ignores repeated states. setNormalData and setSecondFloorData feed in remote
 * content, while showSecondFloorImage and hideSecondFloorImage swap the background image with the
 * animation. A cache of loaded background URLs lets a repeated second-floor image report itself
 * loaded without waiting for a load event.
 */
package com.taobao.trip.home.view.refreshlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.utils.HomeColorUtils;
import com.taobao.trip.home.view.head.HomeRefreshHeadModel;
import com.taobao.trip.home.view.head.MovingContainerLayout;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState.RefreshState;
import com.taobao.trip.home.view.refreshlayout.secondfloor.HomeSecondFloorModel;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class ZenvelixHomeRefreshHeader extends FrameLayout {

    private ZenvelixLottieView lottieView;
    private TextView hintText;
    private ZenvelixImageView secondFloorImage;
    private ZenvelixImageView logoImage;
    private ZenvelixImageView bottomBgImage;
    private ZenvelixImageView arrowImage;

    private HomeSecondFloorModel secondFloorModel;

    /**
     * Guards the one-time default asset load in changeToState; setNormalData sets it as well, so a
     * remote animation is not replaced by the default asset on the next pull.
     */
    private boolean pullAnimationLoaded = false;

    /**
     * Background URLs whose image has loaded at least once; only successes are stored, each as
     * true, and nothing is ever removed, so a URL that failed is requested again on every
     * setSecondFloorData call.
     */
    private Map<String, Boolean> imageLoadedCache = new HashMap<>();
    private int logoWidth;
    private int logoHeight;
    private int bottomBgHeight;
    private int cornerRadius;
    private int unitSpacing;
    private int arrowHeight;
    private int arrowWidth;
    private int textSize;
    /**
     * Holds the animation and the hint text as one bottom-anchored unit; the logo, arrow and gray
     * panel are direct children of the header instead.
     */
    private MovingContainerLayout movingContainer;
    private int lottieWidth;
    private int lottieHeight;

    public ZenvelixHomeRefreshHeader(@NonNull Context context) {
        super(context);
        // initDimen must run before initViews, because every size and margin in initViews is built
        // from the fields it fills, which are zero until then.
        initDimen();
        initViews();
    }

    private void initDimen() {
        Context context = getContext();
        // The corner radius shares its constant with the multi-floor header and becomes the bottom
        // inset under the arrow, the logo and the moving container.
        cornerRadius = DXScreenTool.ap2px(context, ZenvelixHomeMultiFloorRefreshHeader.CORNER_RADIUS_DP);
        unitSpacing = UnitUtils.c(context, 12);
        arrowHeight = UnitUtils.c(context, 20);
        arrowWidth = UnitUtils.c(context, 17);
        textSize = UnitUtils.c(context, 22);
        UnitUtils.c(context, 24);
        UnitUtils.c(context, 28);
        lottieHeight = UnitUtils.c(context, 225);
        lottieWidth = UnitUtils.c(context, 300);

        // The logo keeps a 106 by 92.5 proportion, and FIT_XY below stretches the image to exactly
        // these bounds.
        logoHeight = DXScreenTool.ap2px(context, 92.5f);
        logoWidth = DXScreenTool.ap2px(context, 106f);

        bottomBgHeight = DXScreenTool.ap2px(context, 209f);
    }

    private void initViews() {
        Context context = getContext();
        // Added first so it draws beneath every later child; it stays hidden until
        // showSecondFloorImage is called.
        secondFloorImage = new ZenvelixImageView(context);
        secondFloorImage.setVisibility(View.INVISIBLE);
        secondFloorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(secondFloorImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Gray panel pinned to the bottom; it is shown only on a pull with toRefresh set, and
        // hidden again on a plain pull or in NONE.
        bottomBgImage = new ZenvelixImageView(context);
        LayoutParams bottomBgParams = new LayoutParams(LayoutParams.MATCH_PARENT, bottomBgHeight);
        bottomBgParams.gravity = Gravity.BOTTOM;
        bottomBgImage.setBackgroundResource(R.drawable.bg_second_floor_gray);
        addView(bottomBgImage, bottomBgParams);
        bottomBgImage.setVisibility(View.GONE);

        logoImage = new ZenvelixImageView(context);
        logoImage.setVisibility(View.INVISIBLE);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams logoLayoutParams = new LayoutParams(logoWidth, logoHeight);
        logoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // With radius R, spacing S, arrow height A and text size T, the margin is R + 6S + A + T,
        // which lifts the logo above the arrow and the hint line with extra spacing in between.
        logoLayoutParams.bottomMargin = cornerRadius + 6 * unitSpacing + arrowHeight + textSize;
        addView(logoImage, logoLayoutParams);

        arrowImage = new ZenvelixImageView(context);
        arrowImage.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowImage.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN0183iGHS1yZdzlb1xcN_!!6000000006593-2-tps-34-40.png");

        arrowImage.setVisibility(View.GONE);
        LayoutParams arrowLayoutParams = new LayoutParams(arrowWidth, arrowHeight);
        arrowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The arrow starts one S above the inset, and the hint text sits at R + 2S + A, leaving
        // one S between the arrow's top and the text.
        arrowLayoutParams.bottomMargin = cornerRadius + unitSpacing;
        addView(arrowImage, arrowLayoutParams);

        movingContainer = new MovingContainerLayout(context);
        lottieView = new ZenvelixLottieView(context);
        LayoutParams lottieParams = new LayoutParams(lottieWidth, lottieHeight);
        lottieParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The animation's margin equals the text's margin plus T, leaving room for one hint line
        // beneath it.
        lottieParams.bottomMargin = textSize + arrowHeight + unitSpacing * 2;
        movingContainer.addView(lottieView, lottieParams);
        // Looping is set once here; changeToState and the load callback in setNormalData start and
        // stop playback.
        lottieView.loop(true);
        lottieView.setVisibility(View.INVISIBLE);

        hintText = new TextView(context);
        hintText.setTextColor(0xff999999);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        textParams.bottomMargin = arrowHeight + unitSpacing * 2;
        movingContainer.addView(hintText, textParams);

        LayoutParams moveLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        moveLayoutParams.gravity = Gravity.BOTTOM;
        moveLayoutParams.bottomMargin = cornerRadius;
        addView(movingContainer, moveLayoutParams);
    }


    /**
     * Field initializers run after super(context) but before the constructor body, so getContext()
     * already works and the tips exist before any state change; changeToState reads indexes 0 to 3
     * for pull, release, refreshing and finished.
     */
    private String[] refreshTips = {
            getContext().getString(R.string.uik_pull_to_refresh1),
            getContext().getString(R.string.uik_release_to_refresh1),
            getContext().getString(R.string.uik_refreshing1),
            getContext().getString(R.string.uik_refresh_finished1),
    };

    /**
     * Because this starts at NONE, an initial changeToState(NONE) returns early and leaves the
     * hint blank.
     */
    protected RefreshState mState = RefreshState.NONE;

    /**
     * Applies one header state. toRefresh only matters for PULL_TO_REFRESH and RELEASE_TO_REFRESH,
     * where it selects the second-floor variant (gray panel, longer release prompt) over the plain
     * one.
     */
    public void changeToState(RefreshState state, boolean toRefresh, boolean isSecond) {
        // A repeated call with the same state neither restarts the animation nor resets the text.
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case NONE:
                lottieView.cancelAnimation();
                lottieView.setVisibility(View.INVISIBLE);
                // NONE leaves the finished tip in the hint line rather than clearing it.
                hintText.setText(refreshTips[3]);
                hideArrowImage();
                bottomBgImage.setVisibility(View.GONE);
                break;
            case PULL_TO_REFRESH:
                if (!toRefresh) {
                    // The default asset is set only on the first pull, unless setNormalData has
                    // already applied an animation. The flag is never cleared,
                    // so later pulls leave alone any animation set by setNormalData or
                    // resetNormalHeader.
                    if (!pullAnimationLoaded) {
                        pullAnimationLoaded = true;
                        lottieView.setAnimation("asset://lottie/pull_refresh.json", false);
                    }
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.playAnimation();
                    bottomBgImage.setVisibility(View.GONE);
                } else {
                    // In the toRefresh case the animation is left untouched, and only the gray
                    // panel appears.
                    bottomBgImage.setVisibility(View.VISIBLE);
                }
                hintText.setText(refreshTips[0]);
                hideArrowImage();
                break;
            case RELEASE_TO_REFRESH:
                if (!toRefresh) {
                    hintText.setText(refreshTips[1]);
                } else {
                    // Appends a second-floor prompt to the release tip.
                    hintText.setText(this.refreshTips[1] + "，继续下拉进入二楼");
                }
                hideArrowImage();
                break;
            case REFRESHING:
                hintText.setText(refreshTips[2]);
                hideArrowImage();
                break;
            case PREPARE_TO_SECOND_FLOOR:
                // Without a second-floor model the previous hint text stays, but the arrow is
                // shown either way.
                if (this.secondFloorModel != null) {
                    hintText.setText(this.secondFloorModel.showHit);
                }
                showArrowImage();
                break;
            case AUTO_TO_SECOND_FLOOR:
                if (this.secondFloorModel != null) {
                    hintText.setText(this.secondFloorModel.autoShowHit);
                }
                showArrowImage();
                break;
            case SECOND_FLOOR_START:
            case SECOND_FLOOR_END:
            case PREPARE_TO_ZENVELIX_FLOOR:
            case ZENVELIX_FLOOR_START:
            case ZENVELIX_FLOOR_END:
                // Every second-floor and zenvelix-floor phase stops the animation and blanks the
                // hint, so no pull feedback remains over the floor content.
                lottieView.cancelAnimation();
                lottieView.setVisibility(View.INVISIBLE);
                hintText.setText("");
                hideArrowImage();
                break;
        }

    }

    private void showArrowImage() {
        arrowImage.setVisibility(VISIBLE);
    }

    private void hideArrowImage() {
        arrowImage.setVisibility(GONE);
    }

    public HomeSecondFloorModel getSecondFloorModel() {
        return secondFloorModel;
    }

    public void hideLogo() {
        logoImage.setVisibility(GONE);
    }

    public void hideSecondFloorImage() {
        // Inverse of showSecondFloorImage: the animation comes back and the logo is hidden.
        secondFloorImage.setVisibility(View.INVISIBLE);
        lottieView.setVisibility(VISIBLE);
        hideLogo();
    }

    private boolean normalDataSet = false;

    /**
     * Restores the default asset and the gray text. pullAnimationLoaded stays true, so later pulls
     * play this restored asset without reloading it.
     */
    void resetNormalHeader() {
        normalDataSet = false;
        lottieView.setAnimation("asset://lottie/pull_refresh.json", false);
        hintText.setTextColor(0xff999999);
    }

    public void setHintTextColor(@ColorInt int textColor) {
        hintText.setTextColor(textColor);
    }

    public void setNormalData(HomeRefreshHeadModel headModel) {
        // A null model undoes a prior remote setup only when one was applied, so repeated nulls do
        // not reload the default asset.
        if (headModel == null) {
            if (normalDataSet) {
                resetNormalHeader();
            }
            return;
        }
        normalDataSet = true;
        // Marks the animation as chosen so the next PULL_TO_REFRESH does not overwrite it with the
        // default asset.
        pullAnimationLoaded = true;
        String lottieUrl = headModel.getLottieUrl();
        if (TextUtils.isEmpty(lottieUrl)) {
            lottieView.setAnimation("asset://lottie/pull_refresh.json", false);
        } else {
            try {
                // Loads the remote animation asynchronously with the default asset as placeholder.
                // On success it plays only if the header has already left NONE; otherwise it stays
                // stopped until changeToState starts it.
                ZenvelixLottieProvider.get().load(lottieUrl).placeholder("asset://lottie/pull_refresh.json")
                        .needCache(true).into(lottieView, new RequestCreator.ZenvelixRequestCallback() {
                            @Override
                            public void onSuccess() {
                                if (mState == RefreshState.NONE) {
                                    cancelLottieAnimation();
                                } else {
                                    playLottieAnimation();
                                }
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                // Stops the placeholder right after the request is issued so it does not play
                // while the header is idle. A throw from the loader is logged, and the text color
                // below is still applied.
                cancelLottieAnimation();
            } catch (Throwable e) {
                UniApi.c().e("ZenvelixHomeRefreshHeader", e);
            }
        }
        // Passes the default gray as the fallback color for the model's text color.
        int textColor = HomeColorUtils.parseColor(headModel.getTextColor(), 0xff999999);
        hintText.setTextColor(textColor);
    }

    /**
     * This and playLottieAnimation log failures instead of throwing, since they also run from the
     * asynchronous load callback.
     */
    private void cancelLottieAnimation() {
        try {
            if (lottieView != null) {
                lottieView.cancelAnimation();
            }
        } catch (Throwable e) {
            UniApi.c().e("ZenvelixHomeRefreshHeader", e);
        }
    }

    private void playLottieAnimation() {
        try {
            if (lottieView != null) {
                lottieView.playAnimation();
            }
        } catch (Throwable e) {
            UniApi.c().e("ZenvelixHomeRefreshHeader", e);
        }
    }


    /**
     * Replaces the tips that changeToState reads by index 0 to 3.
     */
    public void setRefreshTips(String[] refreshTips) {
        if (refreshTips == null || refreshTips.length != 4) {
            this.refreshTips = null;
        }
        this.refreshTips = refreshTips;
    }

    /**
     * With a null model or an empty background URL, it clears both images, switches back to the
     * animation and reports onImageCleared.
     */
    public void setSecondFloorData(HomeSecondFloorModel secondFloorModelNew, SecondFloorImageListener listener) {
        secondFloorModel = secondFloorModelNew;
        if (secondFloorModel == null || TextUtils.isEmpty(secondFloorModel.backgroundUrl)) {
            secondFloorImage.setImageUrl(null);
            logoImage.setImageUrl(null);
            hideSecondFloorImage();
            if (listener != null) {
                listener.onImageCleared();
            }
            return;
        }

        logoImage.setImageUrl(secondFloorModel.logoUrl);

        // A URL that loaded before is set again and reported as loaded synchronously, without
        // waiting for a load event.
        Boolean v = imageLoadedCache.get(secondFloorModel.backgroundUrl);
        if (v != null && v) {
            secondFloorImage.setImageUrl(secondFloorModel.backgroundUrl);
            if (listener != null) {
                listener.onImageLoaded();
            }
        } else {
            // Copied to a local so the cache key stays the URL requested here, even if
            // secondFloorModel is replaced before the load finishes.
            String backgroundUrl = secondFloorModel.backgroundUrl;
            // Registered before setImageUrl so a fast success is not missed; it removes itself on
            // the first success, so it fires once per request.
            secondFloorImage.succListener(new IPhenixListener() {
                @Override
                public boolean onHappen(PhenixEvent phenixEvent) {
                    final SuccPhenixEvent succEvent = (SuccPhenixEvent) phenixEvent;
                    secondFloorImage.succListener(null);
                    imageLoadedCache.put(backgroundUrl, true);
                    if (listener != null) {
                        listener.onImageLoaded();
                    }
                    return false;
                }
            });
            secondFloorImage.setImageUrl(secondFloorModel.backgroundUrl);
        }


    }

    public void showLogo() {
        logoImage.setVisibility(VISIBLE);
    }

    public void showSecondFloorImage() {
        secondFloorImage.setVisibility(View.VISIBLE);
        lottieView.setVisibility(INVISIBLE);
        showLogo();
    }


    /**
     * Callbacks for setSecondFloorData: onImageLoaded fires once the background is available,
     * either synchronously on a cache hit or from the success event; onImageCleared fires when
     * there is no background to show.
     */
    public interface SecondFloorImageListener {
        void onImageLoaded();

        void onImageCleared();
    }
}
