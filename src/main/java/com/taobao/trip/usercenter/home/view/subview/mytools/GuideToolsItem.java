/*
 * Builds a vertical tile for one shopping-guide tool, with a count shown above a title. setData
 * fills both texts and picks the link to open, preferring the app URL over the H5 URL. It also
 * derives a lowercase tracking key and an exposure SPM, then reports exposure right away. The
 * click listener added in the constructor reads the same url, tk and exposureSpm fields, so a
 * click opens whatever the last non-null setData stored. Until then those fields are null.
 */
package com.taobao.trip.usercenter.home.view.subview.mytools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.StringBuilderFactory2;

public class GuideToolsItem extends LinearLayout {
    // Hot-patch hook: when a patch is registered, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Count text, added first so it sits above the title.
     */
    private TextView countView;
    /**
     * Fixed tools prefix plus tk, rebuilt on every non-null setData and reused by the click
     * handler for tracking.
     */
    String exposureSpm;

    /**
     * Lowercased track name, or the fixed fallback when the bean has none.
     */
    String tk;
    private TextView titleView;

    /**
     * Target opened on click: the app URL when non-empty, otherwise the H5 URL, which may itself
     * be empty or null.
     */
    String url;

    public GuideToolsItem(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Null data hides the tile with INVISIBLE, so it keeps its slot in the parent layout. It
     * leaves url, tk and exposureSpm from any earlier call untouched.
     */
    public void setData(UserCenterHomeData.MainShoppingGuideToolListBean mData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, mData});
        } else if (mData == null) {
            setVisibility(View.INVISIBLE);
        } else {
            this.titleView.setText(mData.getTitle());
            this.countView.setText(mData.getCount());
            setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null and "" alike, so either sends the tile to the H5 URL.
            if (!TextUtils.isEmpty(mData.getToolAPPUrl())) {
                this.url = mData.getToolAPPUrl();
            } else {
                this.url = mData.getToolH5Url();
            }
            // Example: track name "Visa" gives tk "visa" and exposureSpm "181.8844147.tools.visa".
            // A missing name gives the suffix "tooldkempty".
            if (!TextUtils.isEmpty(mData.getTrackName())) {
                this.tk = mData.getTrackName().toLowerCase();
            } else {
                this.tk = "tooldkempty";
            }
            this.exposureSpm = StringBuilderFactory2.newBuilder("181.8844147.tools.").append(this.tk).toString();
            // Exposure is reported on each non-null setData, so rebinding the same view reports
            // again.
            UserCenterExposureUtils.exposure(this.exposureSpm, this);
        }
    }

    public GuideToolsItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideToolsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // 1 is VERTICAL, which stacks the children top to bottom.
        setOrientation(1);
        setGravity(Gravity.CENTER);
        this.titleView = new TextView(context);
        this.countView = new TextView(context);
        // Unit 0 is COMPLEX_UNIT_PX; the size comes from UnitUtils.px2adapterPx applied to the
        // design value 42, and the same unit is used for the title below.
        this.countView.setTextSize(0, UnitUtils.px2adapterPx(context, 42));
        this.countView.setTextColor(Color.parseColor("#FF7300"));
        // Style 1 is BOLD, and gravity 1 is CENTER_HORIZONTAL for the count's text.
        this.countView.setTypeface(Typeface.defaultFromStyle(1));
        this.countView.setGravity(1);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        // Both children wrap their content; only the title gets a top margin, which separates it
        // from the count.
        titleParams.setMargins(0, UnitUtils.px2adapterPx(context, 6), 0, 0);
        this.titleView.setTextColor(Color.parseColor("#666666"));
        this.titleView.setTextSize(0, UnitUtils.px2adapterPx(context, 26));
        addView(this.countView, countParams);
        addView(this.titleView, titleParams);
        setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Uses the fields as they stand at click time, not at construction, so later
                // setData calls change where the click goes.
                OpenPageHelper.openPageWithUT(v, GuideToolsItem.this.getContext(), GuideToolsItem.this.url, GuideToolsItem.this.tk, GuideToolsItem.this.exposureSpm, null);
            }
        });
    }
}
