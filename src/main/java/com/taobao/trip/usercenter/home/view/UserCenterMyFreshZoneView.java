/*
 * Shows one remote image as a clickable, round-cornered banner that stays hidden until it has an
 * image URL. The constructor sets up the rounding, the click handler and a full-size image child,
 * then hides the view. setData stores the jump URL and tracking id that the click handler later
 * reads, loads the image and reports an exposure. Both methods defer to a runtime dispatch hook
 * when it accepts their key.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

public class UserCenterMyFreshZoneView extends ZenvelixFrameLayout {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView imageView;
    /**
     * jumpUrl and spm are written by setData and read by the click handler, so a click opens
     * whatever the last shown model supplied.
     */
    String jumpUrl;
    String spm;

    public UserCenterMyFreshZoneView(@NonNull Context context) {
        this(context, null);
    }

    public UserCenterMyFreshZoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterMyFreshZoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            int width = UnitUtils.px2adapterPx(context, 308);
            // The radius is a fraction of the width, not a pixel count: with both values unscaled,
            // 24 / 308 gives about 0.078 for each corner.
            float cornerRadius = UnitUtils.px2adapterPx(context, 24) * 1.0f / width;
            RoundFeature roundFeature = new RoundFeature();
            roundFeature.setRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            addFeature(roundFeature);
            // The handler reads the fields at click time, so it keeps working after setData
            // replaces them without a new listener.
            setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    OpenPageHelper.openPageWithUT(UserCenterMyFreshZoneView.this, getContext(), jumpUrl, "freshzone", spm, null);
                }
            });
            imageView = new ZenvelixImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Hidden by default; only setData with a non-empty image makes it visible.
            setVisibility(GONE);
        }
    }

    public void setData(@Nullable UserCenterHomeData.MyFreshZone data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }

        // A model without an image hides the banner and leaves the earlier jumpUrl and spm in
        // place.
        if (data == null || TextUtils.isEmpty(data.image)) {
            this.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            jumpUrl = data.jumpUrl;
            spm = data.spm;
            imageView.setImageUrl(data.image);
            // An exposure is reported on every call that shows the banner, so repeated setData
            // calls report again.
            UserCenterExposureUtils.exposure(spm, UserCenterMyFreshZoneView.this, null);
        }
    }
}
