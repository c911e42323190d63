/*
 * Lays out one interest entry as a fixed-height vertical column. A MyInterestContentView sits on
 * top, and below it a header row holds a round avatar with a small badge and a one-line name.
 * setData stores the section and index, fills the header, passes the video or photo part of the
 * bean to the content view, and reports an exposure for the header row. Both that exposure and the
 * header row's click listener use getTrackArgs, which derives tracking strings from the headTitle,
 * position and sectionName set in setData.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeSectionListMyInterestData;
import com.taobao.trip.usercenter.ui.widget.CircleFrameLayout;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.IntStringAppender;
import app.util.StringBuilderFactory2;
import app.util.StringAppender3;

public class MyInterestItem extends LinearLayout {
    /**
     * The header row is the clickable area that opens jumpUrl; the content view has its own
     * listener.
     */
    LinearLayout headerRow;
    String jumpUrl;
    /**
     * Holds the header's spm part from getHeadSpmD, not display text; the visible name goes to
     * headNameView.
     */
    private String headTitle;
    private String sectionName;
    private CircleFrameLayout headAvatar;
    private TextView headNameView;
    private ZenvelixImageView headBadge;
    private MyInterestContentView contentView;
    /**
     * Stays -1 until setData runs; getTrackArgs uses it in the fallback id.
     */
    private int position = -1;
    private static transient ISurgeon $surgeonFlag;

    public MyInterestItem(Context context) {
        this(context, null);
    }

    final String[] getTrackArgs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String[]) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Same scheme as the content view's tracking, but built from headTitle with a
        // "HeaderEmpty" fallback, so header ids differ from content ids.
        String headSpmD = !TextUtils.isEmpty(this.headTitle) ? this.headTitle : IntStringAppender.appendIntAndString(StringBuilderFactory2.newBuilder("Interest"), this.position, "HeaderEmpty");
        return new String[]{headSpmD, StringAppender3.appendThreeReturn(StringBuilderFactory2.newBuilder("181.8844147.sectionlist_"), this.sectionName, ".", headSpmD).toLowerCase()};
    }

    public MyInterestContentView getContentView() {
        ISurgeon surgeon = $surgeonFlag;
        // When key "5" is supported, the dispatcher's result is returned in place of the field.
        return InstrumentAPI.support(surgeon, "5") ? (MyInterestContentView) surgeon.surgeon$dispatch("5", new Object[]{this}) : this.contentView;
    }

    public void setData(String section, int index, UserCenterHomeSectionListMyInterestData.Interest1Bean interest1Bean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, section, Integer.valueOf(index), interest1Bean});
            return;
        }
        this.sectionName = section;
        this.position = index;
        // interest1Bean and its content are dereferenced without checks, so both must be non-null.
        UserCenterHomeSectionListMyInterestData.ContentBean content = interest1Bean.getContent();
        this.headAvatar.setImageUrl(content.getHeadPhoto());
        this.headBadge.setImageUrl(content.getHeadIcon());
        this.headNameView.setText(content.getHeadName());
        this.jumpUrl = content.getJumpUrl();
        this.headTitle = content.getHeadSpmD();
        UserCenterHomeSectionListMyInterestData.ContentBean.PhotoContentBean photoContent = content.getPhotoContent();
        UserCenterHomeSectionListMyInterestData.ContentBean.VideoContentBean videoContent = content.getVideoContent();
        String tag = content.getTag();
        // Video wins when it has both a front URL and a video URL; otherwise a photo with a URL is
        // used. If neither qualifies, the content view is not called and keeps its previous image,
        // jump URL and tracking fields.
        if (videoContent != null && !TextUtils.isEmpty(videoContent.getFrontUrl()) && !TextUtils.isEmpty(videoContent.getVideoUrl())) {
            this.contentView.setVideoData(section, index, content.getTitle(), videoContent, tag);
        } else if (photoContent != null && !TextUtils.isEmpty(photoContent.getPhotoUrl())) {
            this.contentView.setImageData(section, index, content.getTitle(), photoContent, tag);
        }
        // Sent only after headTitle, position and sectionName are set, and on headerRow rather
        // than on the whole item.
        UserCenterExposureUtils.exposure(getTrackArgs()[1], this.headerRow);
    }

    public MyInterestItem(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MyInterestItem(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Converted sizes: 294 is the item height, 235 the content area, 43 the header row and 16
        // the gap between them; 235 + 16 + 43 = 294, so the column fills exactly.
        int px2adapterPx = UnitUtils.px2adapterPx(context, 294);
        int px2adapterPx2 = UnitUtils.px2adapterPx(context, 235);
        int px2adapterPx3 = UnitUtils.px2adapterPx(context, 43);
        int px2adapterPx4 = UnitUtils.px2adapterPx(context, 16);
        setOrientation(1);
        // The item sets its own params here: MATCH_PARENT width and the 294 height.
        setLayoutParams(new LinearLayout.LayoutParams(-1, px2adapterPx));
        this.contentView = new MyInterestContentView(context);
        addView(this.contentView, new LinearLayout.LayoutParams(-1, px2adapterPx2));
        this.headerRow = new LinearLayout(context);
        this.headerRow.setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, px2adapterPx3);
        layoutParams.setMargins(0, px2adapterPx4, 0, 0);
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            surgeon2.surgeon$dispatch("3", new Object[]{this, context, this.headerRow});
        } else {
            // 18 is the badge side, 14 the gap before the name, 8 the gap after it, 42 the avatar
            // side and 24 the name's text size.
            int px2adapterPx5 = UnitUtils.px2adapterPx(context, 18);
            int px2adapterPx6 = UnitUtils.px2adapterPx(context, 14);
            int px2adapterPx7 = UnitUtils.px2adapterPx(context, 8);
            int px2adapterPx8 = UnitUtils.px2adapterPx(context, 42);
            int px2adapterPx9 = UnitUtils.px2adapterPx(context, 24);
            UnitUtils.px2adapterPx(context, 20);
            UnitUtils.px2adapterPx(context, 95);
            UnitUtils.px2adapterPx(context, 36);
            FrameLayout frameLayout = new FrameLayout(context);
            this.headAvatar = new CircleFrameLayout(context);
            this.headBadge = new ZenvelixImageView(context);
            frameLayout.addView(this.headAvatar, new FrameLayout.LayoutParams(-1, -1));
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(px2adapterPx5, px2adapterPx5);
            // 8388693 is Gravity.BOTTOM | Gravity.END (80 | 8388613), which pins the badge to the
            // avatar's lower end corner.
            layoutParams2.gravity = 8388693;
            frameLayout.addView(this.headBadge, layoutParams2);
            this.headerRow.addView(frameLayout, new LinearLayout.LayoutParams(px2adapterPx8, px2adapterPx8));
            this.headNameView = new TextView(context);
            this.headNameView.setTextSize(0, px2adapterPx9);
            this.headNameView.setEllipsize(TextUtils.TruncateAt.END);
            this.headNameView.setTextColor(Color.parseColor("#292C33"));
            this.headNameView.setSingleLine();
            this.headNameView.setGravity(Gravity.CENTER_VERTICAL);
            // Width 0 with weight 1 gives the name all the space left after the 42-unit avatar, so
            // a long name ellipsizes instead of pushing the row wider.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams3.setMargins(px2adapterPx6, 0, px2adapterPx7, 0);
            this.headerRow.addView(this.headNameView, layoutParams3);
        }
        addView(this.headerRow, layoutParams);
        this.headerRow.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon surgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon3, "1")) {
                    surgeon3.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                String[] trackArgs = MyInterestItem.this.getTrackArgs();
                // Opens the item's own jumpUrl, not the content view's, with header tracking ids
                // computed at click time.
                OpenPageHelper.openPageWithUT(MyInterestItem.this.headerRow, MyInterestItem.this.getContext(), MyInterestItem.this.jumpUrl, trackArgs[0], trackArgs[1], null);
            }
        });
    }
}
