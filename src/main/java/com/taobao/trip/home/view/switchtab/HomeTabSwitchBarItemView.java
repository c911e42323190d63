/*
 * Builds and drives one tab of a horizontal home tab switch bar: a row with an optional prefix
 * icon, a stacked title area (text, selection indicator, image title, Lottie title) and an
 * optional destination icon, plus a red dot. setData reads a JSON tab config, starts the Lottie
 * and the two image-title downloads, and applies the default (deep) theme. updateTheme switches
 * between deep and light colors and icons. The title area shows one of three things: the text, the
 * image title or the Lottie view. Which one is decided by the shared fields lottieState,
 * lottiePlaying, the pending flags and themeSelected, which refreshIconState, hideLottie and
 * refreshIconIfIdle consult so that a loading or playing Lottie is never covered by the static
 * icon.
 */
package com.taobao.trip.home.view.switchtab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.ColorUtils;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.net.HomeRegionFatigueNet;

import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

import app.util.DrawableFactory;

public class HomeTabSwitchBarItemView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    public String askTutorialType;
    private String tabName;
    private String tabType;
    private LinearLayout contentLayout;
    private ZenvelixImageView prefixIconView;
    private TextView tabNameView;
    private View indicatorView;
    private ZenvelixImageView titleIconView;
    ZenvelixLottieView lottieView;
    private ZenvelixImageView mddIconView;
    private String prefixIconDeepUrl;
    private String prefixIconLightUrl;
    private String newPageUrl;
    /**
     * True after updateTheme(true); refreshIconState then picks the light icon URL and bitmap
     * instead of the deep ones.
     */
    private boolean themeSelected;
    private String tabIndicatorDeepTextColor;
    private String tabIndicatorLightTextColor;
    private int deepTextColor = 0xFFFFFFFF;
    private int lightTextColor = 0xFF0F131A;
    private String titleDeepIconUrl;
    private String titleLightIconUrl;
    /**
     * URL of the title image currently set on titleIconView; it lets refreshIconState skip
     * redundant setImageDrawable calls and is reset to empty when icon URLs are cleared.
     */
    private String currentIconKey = "";
    private BitmapDrawable deepIconBitmap;
    private BitmapDrawable lightIconBitmap;
    private String titleLottieUrl;
    /**
     * Set when the last deep-icon download failed; it forces loadIcons to retry the same URL and
     * makes refreshIconState fall back to the text title.
     */
    private boolean deepIconPending = false;
    private boolean lightIconPending = false;
    /**
     * Transitions: 0 to 1 in loadLottie, 1 to 2 on load success or failure, 1 to 3 in
     * stopLottieAnimation; loadLottie only starts from 0 and nothing resets it, so each item loads
     * its animation at most once.
     */
    int lottieState = 0; // 0-默认 1-加载中 2-加载结束 3-加载中被停止
    /**
     * True only between the delayed playAnimation call and the animation's end or cancel, or until
     * stopLottieAnimation clears it.
     */
    boolean lottiePlaying = false;
    private ZenvelixImageView redDotView;
    /**
     * Measured width captured by a runnable posted from setData, so it stays 0 until that runnable
     * has run after the view has been laid out.
     */
    private int itemWidth = 0;
    public String mAskTutorialLottie;
    public String mAskTutorialLottieReportArgs;
    private int iconSize = 0;

    public HomeTabSwitchBarItemView(Context context) {
        super(context);
        ISurgeon surgeon = $surgeonFlag;
        // When InstrumentAPI reports support for this method's key, the call is handed to the
        // surgeon and the body below is skipped; every method here follows the same pattern with
        // its own key.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Height used for both the image title and the Lottie title; setData passes it as the icon
        // height to the loaders.
        iconSize = DXScreenTool.dip2px(context, 21);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LayoutParams cparams = new LayoutParams(LayoutParams.WRAP_CONTENT, DXScreenTool.dip2px(context, 25));
        cparams.gravity = Gravity.CENTER_VERTICAL;
        // contentLayout holds, left to right, the prefix icon, the stacked title frame and the
        // destination icon.
        addView(contentLayout, cparams);
        prefixIconView = new ZenvelixImageView(context);
        int sideIconSize = UnitUtils.toPixel(context, 30);
        LayoutParams piParams = new LayoutParams(sideIconSize, sideIconSize);
        piParams.rightMargin = DXScreenTool.dip2px(context, 1.5f);
        piParams.bottomMargin = DXScreenTool.dip2px(context, 2);
        contentLayout.addView(prefixIconView, piParams);
        // A FrameLayout so the text, indicator, image title and Lottie view overlap in the same
        // spot and only visibility decides which one shows.
        FrameLayout tabNameLayout = new FrameLayout(context);
        tabNameView = new TextView(context);
        tabNameView.getPaint().setFakeBoldText(true);
        tabNameView.setTextColor(lightTextColor);
        tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context, 15));
        tabNameView.setMaxEms(6);
        tabNameView.setSingleLine(true);
        tabNameView.setEllipsize(TextUtils.TruncateAt.END);
        tabNameLayout.addView(tabNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        indicatorView = new View(context);
        android.graphics.drawable.GradientDrawable dr = DrawableFactory.createColoredDrawable(lightTextColor);
        dr.setCornerRadius(DXScreenTool.dip2px(context, 2));
        indicatorView.setBackground(dr);
        // INVISIBLE rather than GONE keeps the indicator's space reserved; isSelected reads this
        // visibility as the selection state.
        indicatorView.setVisibility(INVISIBLE);
        LayoutParams indiParams = new LayoutParams(DXScreenTool.dip2px(context, 18), DXScreenTool.dip2px(context, 2));
        indiParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tabNameLayout.addView(indicatorView, indiParams);
        titleIconView = new ZenvelixImageView(context);
        tabNameLayout.addView(titleIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize));
        titleIconView.setVisibility(GONE);
        lottieView = new ZenvelixLottieView(context);
        lottieView.loop(false);
        // Whether the animation finishes or is cancelled, hideLottie runs and hands the title area
        // back to refreshIconState.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationEnd(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                super.onAnimationEnd(animation);
                hideLottie();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                super.onAnimationCancel(animation);
                hideLottie();
            }
        });
        LayoutParams lottieViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        tabNameLayout.addView(lottieView, lottieViewParams);
        lottieView.setVisibility(GONE);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so the title frame fills the
        // 25 dp row height and the indicator sits at its bottom.
        contentLayout.addView(tabNameLayout, -2, -1);
        mddIconView = new ZenvelixImageView(context);
        LayoutParams miParams = new LayoutParams(sideIconSize, sideIconSize);
        miParams.bottomMargin = DXScreenTool.dip2px(context, 2);
        contentLayout.addView(mddIconView, miParams);
        mddIconView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01p4SLIZ28zQlHDOfyK_!!6000000008003-2-tps-45-45.png");
        // Hidden until setData sees a tab type of "mdd"; updateTheme swaps its image between the
        // deep and light variants.
        mddIconView.setVisibility(GONE);

        // little red dot
        redDotView = new ZenvelixImageView(context);
        GradientDrawable redGradientDrawable = new GradientDrawable();
        redGradientDrawable.setShape(GradientDrawable.OVAL);
        redGradientDrawable.setColor(Color.RED);
        redDotView.setImageDrawable(redGradientDrawable);
        LayoutParams animImageParams = new LayoutParams(DXScreenTool.dip2px(context, 4), DXScreenTool.dip2px(context, 4));
        // Negative margins push the 4 dp dot outside the item's right edge and above its vertical
        // center. It starts visible until updateRedPoint or cleanRedPoint changes it.
        animImageParams.rightMargin = -DXScreenTool.dip2px(context,2);
        animImageParams.topMargin = -DXScreenTool.dip2px(context,10);
        animImageParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        addView(redDotView, animImageParams);
    }

    /**
     * Hides the Lottie view and calls refreshIconState directly, so the text or image title
     * reappears right after the animation ends, is cancelled or fails to load.
     */
    final void hideLottie() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        lottiePlaying = false;
        lottieView.setVisibility(GONE);
        refreshIconState();
    }

    /**
     * Starts an independent download for each of the deep and light title images. A download runs
     * again only when its URL changed or the previous attempt failed, so repeated setData calls
     * with the same URLs reuse the cached bitmaps.
     */
    private void loadIcons(JSONObject contentObject, int iconWidth, int iconHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, contentObject, iconWidth, iconHeight});
            return;
        }
        // With a zero width, for example a missing titleIconWidth, nothing is reset and any
        // earlier icon state stays as it was.
        if (iconWidth <= 0 || iconHeight <= 0) {
            return;
        }
        titleIconView.setLayoutParams(new LayoutParams(iconWidth, iconHeight));
        String deepIconUrl = contentObject.getString("titleDeepIcon");
        String lightIconUrl = contentObject.getString("titleLightIcon");
        // Both variants are needed. If either URL is empty, all icon state is cleared and
        // refreshIconState will keep showing the text title.
        if (TextUtils.isEmpty(deepIconUrl) || TextUtils.isEmpty(lightIconUrl)) {
            titleDeepIconUrl = null;
            titleLightIconUrl = null;
            currentIconKey = "";
            deepIconBitmap = null;
            lightIconBitmap = null;
            deepIconPending = false;
            lightIconPending = false;
            return;
        }
        if (!deepIconUrl.equals(titleDeepIconUrl) || deepIconPending) {
            titleDeepIconUrl = deepIconUrl;
            // The old bitmap is dropped before the request so refreshIconState cannot show a stale
            // image for the new URL.
            deepIconBitmap = null;
            PhenixCreator creator = Phenix.A().F(titleDeepIconUrl);
            creator.C(null, iconWidth, iconHeight);
            creator.N(3);
            creator.S((SuccPhenixEvent event) -> {
                // The drawable is stored only when e() is non-null and h() is false. Otherwise the
                // pending flag is left as it was and no refresh is queued.
                if (event.e() != null && !event.h()) {
                    deepIconBitmap = event.e();
                    updateLoadState(true, true);
                }
                return false;
            });
            // A failure marks the deep icon pending, which hides the image title and makes the
            // next loadIcons call retry.
            creator.m((FailPhenixEvent event) -> {
                updateLoadState(false, true);
                return false;
            });
            creator.n();
        }
        // Same flow as the deep icon, writing to lightIconBitmap and lightIconPending.
        if (!lightIconUrl.equals(titleLightIconUrl) || lightIconPending) {
            titleLightIconUrl = lightIconUrl;
            lightIconBitmap = null;
            PhenixCreator creator = Phenix.A().F(titleLightIconUrl);
            creator.C(null, iconWidth, iconHeight);
            creator.N(3);
            creator.S((SuccPhenixEvent event) -> {
                if (event.e() != null && !event.h()) {
                    lightIconBitmap = event.e();
                    updateLoadState(true, false);
                }
                return false;
            });
            creator.m((FailPhenixEvent event) -> {
                updateLoadState(false, false);
                return false;
            });
            creator.n();
        }
    }

    /**
     * Loads the title animation once, shows its view while loading, and plays it after a short
     * delay if nothing stopped it in the meantime.
     */
    private void loadLottie(JSONObject contentObject, int iconWidth, int iconHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, contentObject, iconWidth, iconHeight});
            return;
        }
        if (iconWidth <= 0 || iconHeight <= 0) {
            return;
        }
        titleLottieUrl = contentObject.getString("titleLottie");
        // The layout params are applied before the state check, so later setData calls still
        // resize the view after the animation has already loaded.
        lottieView.setLayoutParams(new LayoutParams(iconWidth, iconHeight));
        if (TextUtils.isEmpty(titleLottieUrl) || lottieState != 0) {
            return;
        }
        lottieState = 1;
        // Hides the text and image title at once so the space is reserved for the animation while
        // it downloads; needPlay(false) leaves playback to the success callback.
        showLottie();
        ZenvelixLottieProvider.get().load(titleLottieUrl)
                .needCache(true)
                .needPlay(false)
                .into(lottieView, new RequestCreator.ZenvelixRequestCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        HomeTabSwitchBarItemView.this.postDelayed(() -> {
                            // The state check skips playback if stopLottieAnimation moved the
                            // state to 3 during the 50 ms delay or before the callback.
                            if (lottieState == 1) {
                                lottieState = 2;
                                lottiePlaying = true;
                                lottieView.setVisibility(VISIBLE);
                                lottieView.playAnimation();
                            }
                        }, 50L);
                    }

                    @Override
                    public void onFail() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        HomeTabSwitchBarItemView.this.post(() -> {
                            // The state becomes 2 even on failure, so loadLottie will not try this
                            // tab's animation again.
                            if (lottieState == 1) {
                                lottieState = 2;
                                hideLottie();
                            }
                        });
                    }
                });
    }

    /**
     * Records whether an icon download failed and queues a UI-thread refresh. The refresh is
     * skipped while the Lottie is loading or playing; hideLottie refreshes later instead.
     */
    private void updateLoadState(boolean loadSucc, boolean isDeepIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, loadSucc, isDeepIcon});
            return;
        }
        if (isDeepIcon) {
            deepIconPending = !loadSucc;
        } else {
            lightIconPending = !loadSucc;
        }
        post(() -> {
            if (!lottiePlaying && lottieState != 1) {
                refreshIconState();
            }
        });
    }

    final void refreshIconState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        // Display rule: no URL pair or any failed download shows the text; otherwise the image for
        // the current theme replaces the text.
        boolean validIcons = !TextUtils.isEmpty(titleDeepIconUrl) && !TextUtils.isEmpty(titleLightIconUrl);
        if (!validIcons) {
            titleIconView.setAutoRelease(true);
            if (titleIconView.getVisibility() == VISIBLE) {
                titleIconView.setVisibility(GONE);
            }
            tabNameView.setVisibility(VISIBLE);
            return;
        }
        if (deepIconPending || lightIconPending) {
            titleIconView.setAutoRelease(true);
            titleIconView.setVisibility(GONE);
            tabNameView.setVisibility(VISIBLE);
            return;
        }
        String key = themeSelected ? titleLightIconUrl : titleDeepIconUrl;
        BitmapDrawable bt = themeSelected ? lightIconBitmap : deepIconBitmap;
        // If the bitmap for the chosen theme has not arrived yet, the previous drawable stays and
        // currentIconKey is left unchanged, so a later refresh after the download sets it.
        if (!currentIconKey.equals(key)) {
            if (bt != null) {
                titleIconView.setImageDrawable(bt);
                currentIconKey = key;
            }
        }
        // Auto-release is turned off only while the image title is shown with a held bitmap; the
        // text-only branches turn it back on.
        titleIconView.setAutoRelease(false);
        titleIconView.setVisibility(VISIBLE);
        if (tabNameView.getVisibility() == VISIBLE) {
            tabNameView.setVisibility(GONE);
        }
    }

    /**
     * Gives the title area to the Lottie view by hiding the text and the image title.
     */
    final void showLottie() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }
        if (tabNameView.getVisibility() == VISIBLE) {
            tabNameView.setVisibility(GONE);
        }
        if (titleIconView.getVisibility() == VISIBLE) {
            titleIconView.setVisibility(GONE);
        }
        lottieView.setVisibility(VISIBLE);
    }

    /**
     * Only hides the dot; updateRedPoint can show it again.
     */
    public void cleanRedPoint() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        if (redDotView.getVisibility() == VISIBLE) {
            redDotView.setVisibility(GONE);
        }
    }

    /**
     * Returns a detached TextView with the same bold 15 dp single-line style and the tab text's
     * current color, without ellipsizing, showing the given text.
     */
    public TextView cloneSingleText(Context context, String cityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (TextView) surgeon.surgeon$dispatch("15", new Object[]{this, context, cityName});
        }
        TextView tabNameView = new TextView(context);
        tabNameView.getPaint().setFakeBoldText(true);
        tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context, 15));
        tabNameView.setMaxEms(6);
        tabNameView.setSingleLine(true);
        tabNameView.setTextColor(this.tabNameView.getCurrentTextColor());
        tabNameView.setText(cityName);
        return tabNameView;
    }

    /**
     * With a stored newPageUrl, every "scene=home" is rewritten, for example "x?scene=home&a=1"
     * becomes "x?scene=other&a=1". An empty or null value falls back to the fixed route.
     */
    public String getFoldableAiTabJumpUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }

        if (TextUtils.isEmpty(newPageUrl)) {
            return "page://flutter_view/flutter_ai_ask/home?from=home_split";
        } else {
            return newPageUrl.replace("scene=home", "scene=other");
        }
    }

    public int getItemWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return itemWidth;
    }

    public String getTabName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return tabName;
    }

    public String getTabType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return tabType;
    }

    public boolean isLeftTopCornerIsValid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        String cornerDeepIcon = null;
        return !TextUtils.isEmpty(cornerDeepIcon);
    }

    @Override
    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // Selection is read from the indicator's visibility, which setSelected controls, instead
        // of the View's own selected flag.
        return indicatorView.getVisibility() == VISIBLE;
    }

    /**
     * Populates the tab from one config object. loadLottie runs before loadIcons and updateTheme
     * so a loading animation sets lottieState to 1 first, and the icon refresh at the end of
     * updateTheme then leaves the title area to the animation.
     */
    public void setData(JSONObject contentObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, contentObject});
            return;
        }
        try {
            tabName = contentObject.getString("name");
            tabType = contentObject.getString("type");
            tabIndicatorDeepTextColor = contentObject.getString("tabIndicatorDeepTextColor");
            tabIndicatorLightTextColor = contentObject.getString("tabIndicatorLightTextColor");
            // The config width is halved before conversion; for example, a titleIconWidth of 84
            // becomes 42 dp, then pixels. A missing key yields 0, which makes both loaders return
            // early.
            int iconWidth = contentObject.getIntValue("titleIconWidth");
            iconWidth = DXScreenTool.dip2px(getContext(), iconWidth / 2f);
            loadLottie(contentObject, iconWidth, iconSize);
            loadIcons(contentObject, iconWidth, iconSize);
            tabNameView.setText(tabName);
            updateRedPoint(contentObject);

            prefixIconDeepUrl = contentObject.getString("prefixIconDeepUrl");
            prefixIconLightUrl = contentObject.getString("prefixIconLightUrl");
            // The color fallbacks apply when a key is missing or cannot be parsed, and replace the
            // field initializers on every setData call.
            deepTextColor = ColorUtils.parseColor(contentObject.getString("deepTextColor"), 0xFF0F131A);
            lightTextColor = ColorUtils.parseColor(contentObject.getString("lightTextColor"), 0xFFFFFFFF);
            if ("mdd".equalsIgnoreCase(tabType)) {
                mddIconView.setVisibility(VISIBLE);
            } else {
                mddIconView.setVisibility(GONE);
            }
            // The theme is reapplied with the newly read colors and prefix URLs, starting from the
            // deep variant.
            updateTheme(false);
            newPageUrl = contentObject.getString("newPageUrl");
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeTabSwitchBarItemView", e);
        }

        post(() -> itemWidth = getWidth());
    }

    @Override
    public void setSelected(boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, selected});
            return;
        }
        indicatorView.setVisibility(selected ? VISIBLE : INVISIBLE);

        if (selected && !TextUtils.isEmpty(null)) {
            HomeRegionFatigueNet.reportTabCornerFatigue("2", null);
        }

        // Selecting a tab that has a tutorial Lottie reports fatigue with its stored report
        // arguments, once per selection call.
        if (selected && !TextUtils.isEmpty(mAskTutorialLottie)) {
            HomeRegionFatigueNet.reportTabCornerFatigue("2", mAskTutorialLottieReportArgs);
        }
    }

    /**
     * A playing animation is cancelled, which triggers the listener's onAnimationCancel and then
     * hideLottie. A still-loading one moves to state 3, so the success callback will not play it.
     * Tabs without a Lottie URL are left alone.
     */
    public void stopLottieAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (TextUtils.isEmpty(titleLottieUrl)) {
            return;
        }
        if (lottiePlaying) {
            lottiePlaying = false;
            lottieView.cancelAnimation();
            return;
        }
        if (lottieState == 1) {
            lottieState = 3;
            hideLottie();
        }
    }

    /**
     * Only stores the URLs; they take effect the next time updateTheme runs.
     */
    public void updateMddTabIcon(String deepIconUrl, String lightIconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, deepIconUrl, lightIconUrl});
            return;
        }
        prefixIconDeepUrl = deepIconUrl;
        prefixIconLightUrl = lightIconUrl;
    }

    public void updateMddTabName(String mddName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, mddName});
            return;
        }
        // tabName is replaced as well, so getTabName returns the new name.
        tabName = mddName;
        tabNameView.setText(mddName);
    }

    public void updateRedPoint(JSONObject contentObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, contentObject});
            return;
        }
        if (contentObject == null) {
            return;
        }
        // Only a case-insensitive "true" shows the dot; a missing key or any other value hides it,
        // and a null object leaves it as it is.
        if ("true".equalsIgnoreCase(contentObject.getString("showRedDot"))) {
            redDotView.setVisibility(VISIBLE);
        } else {
            redDotView.setVisibility(GONE);
        }
    }

    public void updateTheme(boolean highlight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, highlight});
            return;
        }
        // Stored before refreshIconIfIdle runs so refreshIconState picks the matching icon
        // variant.
        themeSelected = highlight;
        tabNameView.setTextColor(highlight ? lightTextColor : deepTextColor);
        // The indicator defaults to the text color for this theme, and a configured indicator
        // color overrides it when it parses.
        int indicatorColor = highlight ? lightTextColor : deepTextColor;
        if (highlight) {
            if (!TextUtils.isEmpty(tabIndicatorLightTextColor)) {
                indicatorColor = ColorUtils.parseColor(tabIndicatorLightTextColor, indicatorColor);
            }
        } else if (!TextUtils.isEmpty(tabIndicatorDeepTextColor)) {
            indicatorColor = ColorUtils.parseColor(tabIndicatorDeepTextColor, indicatorColor);
        }
        GradientDrawable dr = DrawableFactory.createColoredDrawable(indicatorColor);
        dr.setCornerRadius(DXScreenTool.dip2px(getContext(), 2));
        indicatorView.setBackground(dr);
        String url = highlight ? prefixIconLightUrl : prefixIconDeepUrl;
        // Clearing the image URL along with hiding keeps the previous theme's prefix image from
        // staying loaded.
        if (TextUtils.isEmpty(url)) {
            prefixIconView.setImageUrl("");
            prefixIconView.setVisibility(GONE);
        } else {
            prefixIconView.setImageUrl(url);
            prefixIconView.setVisibility(VISIBLE);
        }
        if (highlight) {
            url = "https://gw.alicdn.com/imgextra/i1/O1CN01jtIkHX1vgZRlHhpzz_!!6000000006202-2-tps-45-45.png";
        } else {
            url = "https://gw.alicdn.com/imgextra/i3/O1CN01p4SLIZ28zQlHDOfyK_!!6000000008003-2-tps-45-45.png";
        }
        mddIconView.setImageUrl(url);
        refreshIconIfIdle();
    }

    /**
     * Refreshes the title area unless a Lottie title is loading or playing. In that case
     * hideLottie refreshes it once the animation ends, is cancelled or fails.
     */
    private void refreshIconIfIdle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        // Without a Lottie URL, any leftover visible Lottie view is hidden before the refresh.
        if (TextUtils.isEmpty(titleLottieUrl)) {
            if (lottieView.getVisibility() == VISIBLE) {
                lottieView.setVisibility(GONE);
            }
            refreshIconState();
            return;
        }
        if (lottiePlaying || lottieState == 1) {
            return;
        }
        refreshIconState();
    }
}
