/*
 * Renders the media part of one interest card. A centre-cropped main image sits under a dark
 * gradient, with a play badge at top right, a tag image at top left and a two-line white title at
 * the bottom, all inside rounded corners. setImageData and setVideoData bind a photo or a video
 * bean; each stores the section name, position, spmD and jump URL in fields and then reports an
 * exposure. The click listener reads those same fields to open jumpUrl with tracking. getTrackArgs
 * derives the pair of tracking strings from that state for both exposure and click, so the fields
 * must be set before it runs.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeSectionListMyInterestData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.IntStringAppender;
import app.util.StringBuilderFactory2;
import app.util.StringAppender3;

public class MyInterestContentView extends ZenvelixFrameLayout {
    /**
     * Index of this card in its list; together with sectionName and spmD it feeds getTrackArgs.
     */
    private int position;
    private ZenvelixImageView playIcon;
    private TextView titleView;
    private ZenvelixImageView tagImage;
    private ZenvelixImageView mainImage;
    /**
     * Opened on click; stays null until a set*Data call assigns it.
     */
    private String jumpUrl;
    private String spmD;
    private String sectionName;
    private static transient ISurgeon $surgeonFlag;

    public MyInterestContentView(Context context) {
        this(context, null);
    }

    private String[] getTrackArgs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String[]) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // If the bean gave no spmD, falls back to an id built from "Interest", the position and
        // "ContentEmpty", so cards without one still get an id tied to their position.
        String itemSpmD = !TextUtils.isEmpty(this.spmD) ? this.spmD : IntStringAppender.appendIntAndString(StringBuilderFactory2.newBuilder("Interest"), this.position, "ContentEmpty");
        // Element 0 is the short id passed to the click as its spm part. Element 1 is the full
        // path: the fixed prefix, sectionName, "." and the id. Only element 1 is lowercased, so
        // element 0 keeps its original case.
        return new String[]{itemSpmD, StringAppender3.appendThreeReturn(StringBuilderFactory2.newBuilder("181.8844147.sectionlist_"), this.sectionName, ".", itemSpmD).toLowerCase()};
    }

    private void bindTitleAndTag(String title, String tagUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, title, tagUrl});
            return;
        }
        this.titleView.setText(title);
        // A null or empty tagUrl hides the tag with INVISIBLE; a later non-empty URL makes it
        // visible again, so a rebound view does not stay hidden.
        if (TextUtils.isEmpty(tagUrl)) {
            this.tagImage.setVisibility(View.INVISIBLE);
            return;
        }
        this.tagImage.setVisibility(View.VISIBLE);
        this.tagImage.setImageUrl(tagUrl);
    }

    public void setImageData(String section, int index, String title, @NonNull UserCenterHomeSectionListMyInterestData.ContentBean.PhotoContentBean photoContentBean, String tagUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, section, Integer.valueOf(index), title, photoContentBean, tagUrl});
            return;
        }
        // Hides a play badge left over from an earlier video binding, since the same instance can
        // be bound to either kind.
        this.playIcon.setVisibility(View.INVISIBLE);
        bindTitleAndTag(title, tagUrl);
        // State is stored before getTrackArgs runs below, so the exposure uses this binding's
        // section, index and spmD and not the previous ones.
        this.sectionName = section;
        this.position = index;
        this.spmD = photoContentBean.getSpmD();
        this.jumpUrl = photoContentBean.getJumpUrl();
        this.mainImage.setImageUrl(photoContentBean.getPhotoUrl());
        UserCenterExposureUtils.exposure(getTrackArgs()[1], this);
    }

    public void setVideoData(String section, int index, String title, UserCenterHomeSectionListMyInterestData.ContentBean.VideoContentBean videoContentBean, String tagUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, section, Integer.valueOf(index), title, videoContentBean, tagUrl});
            return;
        }
        this.playIcon.setVisibility(View.VISIBLE);
        // The badge drawable is set on every video binding; photo bindings only hide it.
        this.playIcon.setBackgroundResource(R.drawable.usercenter_home_sectionlist_play_video);
        bindTitleAndTag(title, tagUrl);
        this.sectionName = section;
        this.position = index;
        this.spmD = videoContentBean.getSpmD();
        this.jumpUrl = videoContentBean.getJumpUrl();
        // For video the front URL becomes the main image, where the photo path uses the photo URL.
        this.mainImage.setImageUrl(videoContentBean.getFrontUrl());
        UserCenterExposureUtils.exposure(getTrackArgs()[1], this);
    }

    public MyInterestContentView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MyInterestContentView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // Converted sizes: 36 is the play badge side, 18 the inset shared by badge, title and
            // tag, and 8 the tag's horizontal padding.
            int px2adapterPx = UnitUtils.px2adapterPx(context, 36);
            int px2adapterPx2 = UnitUtils.px2adapterPx(context, 18);
            int px2adapterPx3 = UnitUtils.px2adapterPx(context, 8);
            this.mainImage = new ZenvelixImageView(context);
            this.mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // -1 is MATCH_PARENT. Both the image and the gradient overlay cover the whole card,
            // and the overlay draws on top because it is added later.
            addView(this.mainImage, -1, -1);
            FrameLayout frameLayout = new FrameLayout(context);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // Runs from fully transparent at the top to 0x99-alpha black at the bottom, darkening
            // the area under the white title.
            gradientDrawable.setColors(new int[]{Color.parseColor("#00000000"), Color.parseColor("#99000000")});
            frameLayout.setBackground(gradientDrawable);
            addView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
            this.playIcon = new ZenvelixImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px2adapterPx, px2adapterPx);
            // 53 is Gravity.TOP | Gravity.RIGHT (48 | 5); the margins hold the badge 18 converted
            // units in from the top and right edges.
            layoutParams.gravity = 53;
            layoutParams.setMargins(0, px2adapterPx2, px2adapterPx2, 0);
            addView(this.playIcon, layoutParams);
            this.titleView = new TextView(context);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
            layoutParams2.gravity = Gravity.BOTTOM;
            layoutParams2.setMargins(px2adapterPx2, 0, px2adapterPx2, px2adapterPx2);
            this.titleView.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Unlike the other sizes, the title uses unit 1 (DIP) at 13. Colour -1 is opaque
            // white.
            this.titleView.setTextSize(1, 13.0f);
            this.titleView.setTextColor(-1);
            addView(this.titleView, layoutParams2);
            this.tagImage = new ZenvelixImageView(context);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
            // 51 is Gravity.TOP | Gravity.LEFT (48 | 3), which puts the tag in the corner opposite
            // the play badge.
            layoutParams3.gravity = 51;
            layoutParams3.setMargins(px2adapterPx2, px2adapterPx2, 0, 0);
            this.tagImage.setPadding(px2adapterPx3, 0, px2adapterPx3, 0);
            addView(this.tagImage, layoutParams3);
        }
        // The rounding and the click listener come after the if/else, so they are set up on both
        // branches. All four corners get a radius of 12/318, about 0.0377.
        float f = 12.0f / 318;
        RoundFeature roundFeature = new RoundFeature();
        roundFeature.setRadius(f, f, f, f);
        addFeature(roundFeature);
        setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Tracking args are recomputed at click time from the current fields, so they
                // match the latest binding.
                String[] trackArgs = MyInterestContentView.this.getTrackArgs();
                OpenPageHelper.openPageWithUT(MyInterestContentView.this, MyInterestContentView.this.getContext(), MyInterestContentView.this.jumpUrl, trackArgs[0], trackArgs[1], null);
            }
        });
    }
}
