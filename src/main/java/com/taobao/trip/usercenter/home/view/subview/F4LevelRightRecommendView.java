/*
 * Lays out a horizontal row: a text column on the left with a title and a subtitle followed by an
 * arrow icon, and an image on the right. refreshView fills the texts and image from a carousel
 * bean, and stores the two click URLs and a tracking-parameter object. The image opens
 * imageClickUrl and the rest of the row opens clickUrl, both with the same trackName, spm and
 * trackParams. Until refreshView gets a non-null bean both URLs are null, so taps do nothing. The
 * getters expose the stored tracking fields to callers.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;

import app.util.StringPair;

/**
 * 等级权益推荐卡片视图
 */
public class F4LevelRightRecommendView extends LinearLayout {
    private LinearLayout container;
    private TextView titleView;
    private TextView subTitleView;
    private IconFontTextView arrowView;
    private ZenvelixImageView imageView;

    /**
     * Package-private fields written only by refreshView and read by the two click listeners.
     */
    String spm;
    JSONObject trackParams;
    String clickUrl;
    String trackName;
    String imageClickUrl;
    /**
     * Kept for the getters and copied into trackParams when non-empty.
     */
    private String touchDetailId;
    private String trackInfo;

    public F4LevelRightRecommendView(Context context) {
        this(context, null);
    }

    public F4LevelRightRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Design-pixel sizes: a 492-wide text column with a 24 left margin, and a 114x84 image.
     */
    public F4LevelRightRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        int imageW = UnitUtils.px2adapterPx(context, 114);
        int imageH = UnitUtils.px2adapterPx(context, 84);
        int infoW = UnitUtils.px2adapterPx(context, 492);
        int infoH = UnitUtils.px2adapterPx(context, 74);

        int infoMargin = UnitUtils.px2adapterPx(context, 24);
        int subTitleMaxW = UnitUtils.px2adapterPx(context, 462);
        int titleTextSize = UnitUtils.px2adapterPx(context, 28);
        int subTitleTextSize = UnitUtils.px2adapterPx(context, 24);
        int iconFontTextSize = UnitUtils.px2adapterPx(context, 20);

        //内容区域
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // One params object, infoW wide with wrap height, is shared by titleView and subContainer.
        LayoutParams params = new LayoutParams(infoW, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(ColorUtils.parseColor("#FFFFFF"));
        container.addView(titleView, params);

        //下面是titleView下面的包含箭头的布局
        LinearLayout subContainer = new LinearLayout(context);
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER_VERTICAL);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setMaxLines(1);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
        subTitleView.setTextColor(0xCCFFFFFF);
        // Capping the subtitle at 462 of the 492-unit column leaves 30 units for the arrow icon
        // after it.
        subTitleView.setMaxWidth(subTitleMaxW);
        subContainer.addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowView = new IconFontTextView(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        arrowView.setTextColor(0xCCFFFFFF);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconFontTextSize);
        arrowView.setText(R.string.icon_jinrujiantouxiao1);
        subContainer.addView(arrowView, params2);
        container.addView(subContainer, params);
        // Fixes the text column at 74 units high for the title line plus the subtitle line.
        LayoutParams params1 = new LayoutParams(infoW, infoH);
        params1.setMargins(infoMargin, 0, 0, 0);
        addView(container, params1);

        imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image has its own listener, so a tap on it opens imageClickUrl and not the row's
        // clickUrl; an empty URL does nothing.
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!TextUtils.isEmpty(imageClickUrl)) {
                    OpenPageHelper.openPageWithUT(F4LevelRightRecommendView.this, getContext(), imageClickUrl, trackName, spm, trackParams);
                }
            }
        });
        addView(imageView, imageW, imageH);

        // Row-level tap for the text area; it also does nothing while clickUrl is empty.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!TextUtils.isEmpty(clickUrl)) {
                    OpenPageHelper.openPageWithUT(F4LevelRightRecommendView.this, getContext(), clickUrl, trackName, spm, trackParams);
                }
            }
        });
    }

    public String getSpm() {
        return spm;
    }

    public String getTouchDetailId() {
        // Returns an empty string for null, unlike getTrackInfo, which can return null.
        return touchDetailId == null ? "" : touchDetailId;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public String getTrackName() {
        return trackName;
    }

    public void refreshView(UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.CarouselBean carouselBean, String spm, String trackName) {
        // A null bean leaves the previous texts, image, URLs and tracking data unchanged.
        if (carouselBean == null) {
            return;
        }
        container.setVisibility(VISIBLE);
        titleView.setText(carouselBean.getTitle());
        subTitleView.setText(getSubTitle(carouselBean));
        imageView.setImageUrl(carouselBean.getImage());
        this.clickUrl = carouselBean.getClickUrl();
        this.touchDetailId = carouselBean.getTouchDetailId();
        this.trackInfo = carouselBean.getTrackInfo();
        // A new object on each refresh drops keys from the previous bean; empty values are left
        // out, so an empty touchDetailId adds no key.
        trackParams = new JSONObject();
        if (!TextUtils.isEmpty(touchDetailId)) {
            trackParams.put("touchDetailId", touchDetailId);
        }
        if (!TextUtils.isEmpty(trackInfo)) {
            trackParams.put("trackInfo", trackInfo);
        }
        this.trackName = trackName;
        this.spm = spm;
        this.imageClickUrl = carouselBean.getImageClickUrl();
    }

    /**
     * A null subtitle becomes "", and a non-empty clickText is joined on through
     * StringPair.concatPair; for example, a null subtitle with clickText "Go" gives concatPair("",
     * "Go").
     */
    private String getSubTitle(UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.CarouselBean bean) {
        String subTitle = bean.getSubTitle();
        String clickText = bean.getClickText();
        subTitle = subTitle == null ? "" : subTitle;
        if (!TextUtils.isEmpty(clickText)) {
            subTitle = StringPair.concatPair(subTitle, clickText);
        }
        return subTitle;
    }
}
