/*
 * Builds a recommendation row with an image on the left and, beside it, either a text block (a
 * title, plus a subtitle followed by an arrow icon) or a VipRightRecommendView in the same slot.
 * refreshView picks which of the two is shown from its isVip flag and loads the image. It also
 * stores the click URL and tracking fields, which the single-click listener and the getters read.
 * getSubtitle builds the non-VIP subtitle from the subtitle and the click text.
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

public class LevelRightRecommendView extends LinearLayout {
    private ZenvelixImageView imageView;
    private LinearLayout textContainer;

    private TextView titleView;
    private TextView subtitleView;
    private IconFontTextView arrowView;
    /**
     * Created on the first VIP refresh only, then shown or hidden on later refreshes.
     */
    private VipRightRecommendView vipView;
    private String touchDetailId;
    private String trackInfo;
    String clickUrl;
    String trackName;
    String spm;
    JSONObject trackParams;

    public LevelRightRecommendView(Context context) {
        this(context, null);
    }

    public LevelRightRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelRightRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // All sizes are design pixels converted by UnitUtils.px2adapterPx: a 114 x 84 image and a
        // 492 x 74 text column.
        int imageViewWidth = UnitUtils.px2adapterPx(context, 114);
        int imageViewHeight = UnitUtils.px2adapterPx(context, 84);
        int textWidth = UnitUtils.px2adapterPx(context, 492);
        int textHeight = UnitUtils.px2adapterPx(context, 74);
        imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, imageViewWidth, imageViewHeight);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        // One LayoutParams instance is shared by the title and by the subtitle row, giving both
        // the 492-wide column width.
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 28));
        titleView.setTextColor(ColorUtils.parseColor("#FFFFFF"));
        textContainer.addView(titleView, textViewLp);

        LinearLayout subTitleLayout = new LinearLayout(context);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(1);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 24));
        subtitleView.setTextColor(0xccffffff);
        // Capped at 462 of the 492 design pixels, leaving 30 for the arrow that follows it on the
        // same line.
        subtitleView.setMaxWidth(UnitUtils.px2adapterPx(context, 462));
        subTitleLayout.addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new IconFontTextView(context);

        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.gravity = Gravity.CENTER_VERTICAL;
        arrowView.setTextColor(0xccffffff);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 20));
        // The arrow is an icon-font glyph taken from a string resource.
        arrowView.setText(R.string.icon_jinrujiantouxiao1);
        subTitleLayout.addView(arrowView, arrowLp);
        textContainer.addView(subTitleLayout, textViewLp);

        LinearLayout.LayoutParams textContainerLp = new LinearLayout.LayoutParams(textWidth, textHeight);
        // A 24 design-pixel left margin separates the text column from the image.
        textContainerLp.setMargins(UnitUtils.px2adapterPx(context, 24), 0, 0, 0);
        addView(textContainer, textContainerLp);

        // Reads the fields at tap time, so the values from the latest refreshView call are used.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                OpenPageHelper.openPageWithUT(LevelRightRecommendView.this, getContext(), clickUrl, trackName, spm, trackParams);
            }
        });
    }

    public String getTouchDetailId() {
        return touchDetailId == null ? "" : touchDetailId;
    }


    public String getSpm() {
        return spm;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public String getTrackName() {
        return trackName;
    }

    /**
     * The VIP branch hides the text column and shows the VIP view, passing it the title and
     * subtitle. The other branch does the reverse and fills the title and the combined subtitle.
     * The title parameter is not read; the title always comes from data.
     */
    public void refreshView(String title, boolean isVip, UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.CarouselBean data, String spm, String trackName) {
        if (isVip) {
            // Added after textContainer with the same 492 x 74 size and 24 left margin, so it
            // takes the text column's place when that column is GONE.
            if (vipView == null) {
                Context context = getContext();
                vipView = new VipRightRecommendView(context);
                int textWidth = UnitUtils.px2adapterPx(context, 492);
                int textHeight = UnitUtils.px2adapterPx(context, 74);
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(textWidth, textHeight);
                textViewLp.setMargins(UnitUtils.px2adapterPx(context, 24), 0, 0, 0);
                addView(vipView, textViewLp);
            }
            if (vipView != null) {
                textContainer.setVisibility(GONE);
                vipView.setVisibility(VISIBLE);
                vipView.refreshView(data.getTitle(), data.getSubTitle());
            }
        } else {
            textContainer.setVisibility(VISIBLE);
            if (vipView != null) {
                vipView.setVisibility(GONE);
            }
            titleView.setText(data.getTitle());
            subtitleView.setText(getSubtitle(data));
        }

        // The image and the fields below are set the same way in both branches.
        imageView.setImageUrl(data.getImage());

        this.clickUrl = data.getClickUrl();
        this.touchDetailId = data.getTouchDetailId();
        this.trackInfo = data.getTrackInfo();
        // A new object on each refresh, so keys from an earlier binding do not carry over; empty
        // touchDetailId or trackInfo is left out.
        this.trackParams = new JSONObject();
        if (!TextUtils.isEmpty(touchDetailId)) {
            trackParams.put("touchDetailId", touchDetailId);
        }
        if (!TextUtils.isEmpty(trackInfo)) {
            trackParams.put("trackInfo", trackInfo);
        }

        this.trackName = trackName;
        this.spm = spm;
    }

    /**
     * A null subtitle becomes empty. A non-empty click text is joined to it with
     * StringPair.concatPair, e.g. a null subtitle with click text "Go" gives concatPair("", "Go").
     * With empty click text the subtitle is returned alone.
     */
    private String getSubtitle(UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.CarouselBean data) {
        String subtitle = data.getSubTitle();
        String clickText = data.getClickText();
        if (subtitle == null) {
            subtitle = "";
        }
        if (!TextUtils.isEmpty(clickText)) {
            subtitle = StringPair.concatPair(subtitle, clickText);
        }
        return subtitle;
    }
}
