/*
 * Builds one slide of a horizontal carousel as a FrameLayout stack: a full-size banner image, a
 * small thumbnail at the top, an optional Lottie layer and a hidden text block. The text block
 * holds two rows of three text views, plus an icon and an arrow. bgImagePlaceUrl is read whenever
 * image URLs are set, so setBgImagePlaceUrl must come first for the placeholder to apply.
 * setCustomData then fills and shows the text block. play() and stop() drive the animation only
 * after BannerLottieCallback has made the layer visible, and banner load failures are reported
 * through BannerImageFailListener using bannerIndex.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggydinamicx.utils.ColorUtils;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

public class HorizontalCarouselItemView extends FrameLayout {
    /**
     * Each public method first asks InstrumentAPI whether its string id is supported (for example
     * "4" for the three-argument setImageUrls). If it is, the call goes to $surgeonFlag with this
     * and the arguments, and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView bannerImage;
    /**
     * Placeholder passed along with every banner URL; it stays null until setBgImagePlaceUrl runs.
     */
    private String bgImagePlaceUrl;
    /**
     * Starts at -1, which is the value BannerImageFailListener reports when setBannerIndex has
     * never been called.
     */
    int bannerIndex = -1;
    private TextView titleFirst, titleSecond, titleThird;
    private TextView detailFirst, detailSecond, detailThird;
    private LinearLayout titleRow;
    private LinearLayout detailRow;
    private ZenvelixImageView thumbImage;//左上角icon
    private FrameLayout infoContainer;
    private ZenvelixImageView iconImage;
    private IconFontTextView arrowIcon;
    /**
     * Top margins for titleRow and detailRow in the two layouts, and setCustomData swaps between
     * the pairs depending on whether an icon URL is given. Both "bottom" values are used as
     * detailRow's topMargin.
     */
    private int topMarginNoImage, bottomMarginNoImage;
    private int topMarginWithImage, bottomMarginWithImage;

    /**
     * Public so that BannerLottieCallback can change its visibility; setImageUrlsAndLottieUrl may
     * detach it and attach it again.
     */
    public ZenvelixLottieView lottieView;

    public HorizontalCarouselItemView(Context context) {
        this(context, null);
    }

    public HorizontalCarouselItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCarouselItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Each size here is UnitUtils.c applied to the context and a fixed number, computed once
        // at construction.
        int thumbH = UnitUtils.c(context, 20);
        int thumbW = UnitUtils.c(context, 34);
        int thumbMargin = UnitUtils.c(context, 12);
        int thumbBottomMargin = UnitUtils.c(context, 12);
        bannerImage = new ZenvelixImageView(context);
        thumbImage = new ZenvelixImageView(context);
        thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Children are added in drawing order, because FrameLayout draws later children on top:
        // banner image, then thumbnail, then lottieView, then infoContainer.
        addView(bannerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams thumbParams = new FrameLayout.LayoutParams(thumbW, thumbH);
        thumbParams.gravity = Gravity.TOP;  // 顶部对齐
        thumbParams.bottomMargin = thumbBottomMargin;  // 设置底部间距
        thumbParams.leftMargin = thumbMargin;  // 设置左侧间距

        addView(thumbImage, thumbParams);

        lottieView = new ZenvelixLottieView(getContext());
        addView(lottieView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //initInfoContainer
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // When id "2" is supported, building the info block is handed off here, and none of
            // the text views, rows, icon or arrow are created locally.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
        } else {
            infoContainer = new FrameLayout(context);

            // icon初始化
            iconImage = new ZenvelixImageView(context);
            iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            iconImage.setAdjustViewBounds(true);
            // The icon has a fixed height of UnitUtils.c(context, 32) and a wrap-content width;
            // adjustViewBounds lets that width follow the image's aspect ratio.
            int iconHeight = UnitUtils.c(context, 32);
            LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iconHeight);
            infoContainer.addView(iconImage, imgParams);

            // 第一行：三个TextView
            int titleSizePx = UnitUtils.c(context, 42);
            // Both rows sit in the same FrameLayout and are placed by topMargin rather than
            // stacked. With an icon, each row moves down by the same 12 units (28 to 40, 82 to
            // 94), so the 54-unit gap between the rows is kept.
            topMarginNoImage = UnitUtils.c(context, 28);   // 无图标时上间距
            topMarginWithImage = UnitUtils.c(context, 40); // 有图标时上间距
            titleFirst = new TextView(context);
            titleSecond = new TextView(context);
            titleThird = new TextView(context);
            titleFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizePx);
            titleFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizePx);
            titleSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizePx);
            titleThird.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // 用LinearLayout横向排列
            titleRow = new LinearLayout(context);
            titleRow.addView(titleFirst, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleRow.addView(titleSecond, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleRow.addView(titleThird, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 直接用FrameLayout.LayoutParams来设置topMargin
            LayoutParams titleRowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title row starts in the no-icon position until setCustomData decides otherwise.
            titleRowParams.topMargin = topMarginNoImage;  // 这里设置上间距
            infoContainer.addView(titleRow, titleRowParams);

            // 细节行（detailRow）
            int detailSizePx = UnitUtils.c(context, 24);
            bottomMarginNoImage = UnitUtils.c(context, 82);    // 无图标时细节行上间距
            bottomMarginWithImage = UnitUtils.c(context, 94);  // 有图标时细节行上间距
            detailFirst = new TextView(context);
            detailSecond = new TextView(context);
            detailThird = new TextView(context);
            detailFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSizePx);
            detailSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSizePx);
            detailThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSizePx);
            int arrowSizePx = UnitUtils.c(context, 26);
            detailRow = new LinearLayout(context);
            detailRow.addView(detailFirst, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            detailRow.addView(detailSecond, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            detailRow.addView(detailThird, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // detailRow最后面加一个iconfont箭头（IconFontTextView）
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSizePx, arrowSizePx);
            arrowParams.leftMargin = UnitUtils.c(context, 8);
            arrowParams.gravity = Gravity.CENTER;
            arrowIcon = new IconFontTextView(context);
            // The arrow glyph comes from an icon-font string resource. Its colour stays the
            // TextView default unless setCustomData receives a non-empty arrowColor.
            arrowIcon.setText(R.string.icon_jinrujiantouxiao);
            arrowIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context, 26));
            detailRow.addView(arrowIcon, arrowParams);
            LayoutParams detailRowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailRowParams.topMargin = bottomMarginNoImage;
            infoContainer.addView(detailRow, detailRowParams);

            // 设置容器布局参数，设置左边距
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            containerParams.leftMargin = UnitUtils.c(context, 26);
            addView(infoContainer, containerParams);

            // Stays hidden until setCustomData is called with anchor "left-center".
            infoContainer.setVisibility(GONE);
        }

        // Registered last, after every child exists; the listener reads bannerIndex from this view
        // each time a load fails.
        bannerImage.failListener(new BannerImageFailListener(this));
    }

    /**
     * A null textInfo hides the view. Otherwise the text and colour are applied and the view is
     * shown again, so a slot hidden earlier comes back.
     */
    private void bindTextView(TextView tv, JSONObject textInfo) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, tv, textInfo});
        } else if (textInfo == null) {
            tv.setVisibility(View.GONE);
        } else {
            String text = textInfo.getString("text");
            String color = textInfo.getString("textColor");
            tv.setText(text);
            tv.setTextColor(ColorUtils.parseColor(color, Color.WHITE));
            tv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Also fixes the banner's height: its params are replaced with MATCH_PARENT width by height
     * pixels, while the thumbnail keeps its own size. CENTER_CROP fills that box and crops any
     * overflow.
     */
    public void setImageUrls(String bannerUrl, String thumbUrl, int height) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, bannerUrl, thumbUrl, height});
            return;
        }
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // bgImagePlaceUrl is read at this point, so a later setBgImagePlaceUrl does not affect an
        // image already requested.
        bannerImage.setImageUrl(bannerUrl, bgImagePlaceUrl);
        bannerImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        thumbImage.setImageUrl(thumbUrl);
    }


    /**
     * Same as the three-argument form, but the banner keeps its current layout params, whether
     * from the constructor or from an earlier height.
     */
    public void setImageUrls(String bannerUrl, String thumbUrl) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, bannerUrl, thumbUrl});
            return;
        }
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerImage.setImageUrl(bannerUrl, bgImagePlaceUrl);
        thumbImage.setImageUrl(thumbUrl);
    }

    //带动画的banner
    public void setImageUrlsAndLottieUrl(String bannerUrl, String thumbUrl, int height, String lottieUrl) {
        // Loads the images with the given height first, then the animation. The animation loads
        // with needPlay(false), so it starts only when play() is called.
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, bannerUrl, thumbUrl, height, lottieUrl});
            return;
        }
        setImageUrls(bannerUrl, thumbUrl, height);

        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, lottieUrl});
        } else {
            // Any running animation is cancelled before the layer is cleared or reloaded, so the
            // previous banner's animation is stopped whichever branch follows.
            lottieView.cancelAnimation();
            if (TextUtils.isEmpty(lottieUrl)) {
                lottieView.cancelAnimation();
                lottieView.setVisibility(View.GONE);
                // An empty or null lottieUrl detaches lottieView; the getParent check keeps
                // repeated empty calls from trying to remove it again.
                if (lottieView.getParent() != null) {
                    removeView(lottieView);
                }
            } else {
                // Re-attaching appends lottieView as the last child, so after a removal it draws
                // above infoContainer instead of below it.
                if (lottieView.getParent() == null) {
                    addView(lottieView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // The callback shows lottieView on success and hides it on failure, and that
                // visibility is what play() and stop() test.
                ZenvelixLottieProvider.get()
                        .load(lottieUrl)
                        .needCache(true)
                        .needPlay(false)
                        .into(lottieView, new BannerLottieCallback(this));
            }

        }
    }

    /**
     * Playback is posted to lottieView's queue, so it runs after pending work on that view.
     * Nothing happens unless the layer is currently visible, for example after a successful load.
     */
    public void play() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        if (lottieView != null && lottieView.getVisibility() == VISIBLE) {
            lottieView.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    lottieView.playAnimation();
                }
            });
        }
    }

    /**
     * Mirrors play(): the cancel is posted only while lottieView is visible, so a hidden layer is
     * left untouched.
     */
    public void stop() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        if (lottieView != null && lottieView.getVisibility() == VISIBLE) {
            lottieView.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    lottieView.cancelAnimation();
                }
            });
        }
    }

    /**
     * Only the success listener is set here; failure reporting stays with the
     * BannerImageFailListener registered in the constructor.
     */
    public void setImageListener(IPhenixListener loadListener) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, loadListener});
            return;
        }
        bannerImage.succListener(loadListener);
    }

    /**
     * Sets the drawable as the banner image's background, drawn behind its bitmap; null clears any
     * earlier background.
     */
    public void setShadeLayerDrawable(BitmapDrawable bd) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, bd});
            return;
        }
        if (bd != null)
            bannerImage.setBackground(bd);
        else
            bannerImage.setBackground(null);
    }

    /**
     * Fills and shows the text block. Only anchor "left-center" is handled; any other value,
     * including null, hides the whole block.
     */
    public void setCustomData(String anchor, JSONObject titleObj, JSONObject detailObj, String arrowColor, String iconUrl) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, anchor, titleObj, detailObj, arrowColor, iconUrl});
        } else if (!"left-center".equals(anchor)) { // currently only support anchor = left-center
            infoContainer.setVisibility(GONE);
        } else {
            try {
                // The existing params objects of both rows are changed in place rather than
                // replaced.
                LayoutParams titleParams = (LayoutParams) titleRow.getLayoutParams();
                LayoutParams detailParams = (LayoutParams) detailRow.getLayoutParams();

                //icon时
                if (!TextUtils.isEmpty(iconUrl)) {
                    // A non-empty iconUrl shows the icon and moves both rows down to the with-icon
                    // margins. Otherwise the icon is hidden and the no-icon margins are restored,
                    // so a reused view can switch either way.
                    iconImage.setImageUrl(iconUrl);
                    iconImage.setVisibility(VISIBLE);
                    titleParams.topMargin = topMarginWithImage;
                    detailParams.topMargin = bottomMarginWithImage;
                } else {
                    iconImage.setVisibility(GONE);
                    titleParams.topMargin = topMarginNoImage;
                    detailParams.topMargin = bottomMarginNoImage;
                }
                // An empty arrowColor leaves the arrow's previous colour in place.
                if (!TextUtils.isEmpty(arrowColor)) {
                    arrowIcon.setTextColor(ColorUtils.parseColor(arrowColor, Color.WHITE));
                }

                // A null titleObj or detailObj leaves that row's texts from the last call
                // unchanged. A present object with a missing "first", "second" or "third" key
                // hides just that slot; for example, {"first": {...}} shows one title and hides
                // the other two.
                if (titleObj != null) {
                    bindTextView(titleFirst, titleObj.getJSONObject("first"));
                    bindTextView(titleSecond, titleObj.getJSONObject("second"));
                    bindTextView(titleThird, titleObj.getJSONObject("third"));
                }

                if (detailObj != null) {
                    bindTextView(detailFirst, detailObj.getJSONObject("first"));
                    bindTextView(detailSecond, detailObj.getJSONObject("second"));
                    bindTextView(detailThird, detailObj.getJSONObject("third"));
                }

                // The block is shown only after every binding succeeds. If anything above throws,
                // the exception is caught and the block keeps its earlier visibility.
                infoContainer.setVisibility(VISIBLE);
            } catch (Exception e) {
                UniApi.c().e("HorizontalCarousel", e.toString());
            }
        }
    }

    /**
     * Read by BannerImageFailListener at failure time, so this should be set before the banner
     * image can fail to load.
     */
    public void setBannerIndex(int bannerIndex) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(bannerIndex)});
        } else {
            this.bannerIndex = bannerIndex;
        }
    }

    /**
     * Takes effect on the next setImageUrls call and not on a banner already requested.
     */
    public void setBgImagePlaceUrl(String bgImagePlaceUrl) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, bgImagePlaceUrl});
        } else {
            this.bgImagePlaceUrl = bgImagePlaceUrl;
        }
    }
}
