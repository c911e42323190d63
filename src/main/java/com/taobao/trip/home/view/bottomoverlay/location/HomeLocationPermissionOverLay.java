/*
 * Shows a location-permission prompt filled from the "bubble" object passed to setData and reports
 * each stage to HomeRegionFatigueNet: type "1" when shown, type "2" on a tap or a close. setData
 * keeps the bubble, the tracking spm values and trackArgs in fields that the tap handler and the
 * static hideAndRemove read later, so those readers pass a null bubbleData when setData never
 * showed a bubble. A tap on the bar asks LocationPermissionManager for the permission; the close
 * icon calls hideAndRemove, which hides the bar at once and later detaches it from a
 * HomeBottomOverLay parent.
 */
package com.taobao.trip.home.view.bottomoverlay.location;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.jim.net.HomeRegionFatigueNet;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.bottomoverlay.HomeBottomOverLay;

import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uniapi.UniApi;

/**
 * Bottom bar asking for location permission: an icon, a one-line title, an action button and a
 * close icon in one row. setData hides it first and shows it only for a "location" bubble.
 * shouldRemove reports the same LocationPermissionManager.getInstance().hasLocationPermission() check that makes setData return
 * early.
 */
public class HomeLocationPermissionOverLay extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView iconView;
    private TextView titleView;
    private TextView buttonView;
    private IconFontTextView closeView;
    /**
     * Package-visible so hideAndRemove can read it through the view; cleared at the start of every
     * setData and set only when a location bubble is shown.
     */
    JSONObject bubbleData;
    /**
     * Replaced by a non-empty "spm" from the bubble and never restored, so an override from an
     * earlier setData stays in effect for later ones.
     */
    private String bubbleSpm = "181.9476855.bubble_to.A1_3";
    /**
     * Package-visible for hideAndRemove; replaced by a non-empty "closeSpm" and, like bubbleSpm,
     * never reset to this default.
     */
    String closeSpm = "181.9476855.bubble_close.A1_3";
    /**
     * Taken from the bubble's "trackArgs" and may be null; setData does not clear it when it
     * returns early, so a previous value remains.
     */
    JSONObject trackArgs;

    /**
     * Every constructor ends in initView, so the child views and click handlers exist before
     * setData runs.
     */
    public HomeLocationPermissionOverLay(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        setPadding(UnitUtils.c(context,24), 0, UnitUtils.c(context,24), 0);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The alpha byte D9 is 217 of 255, about 85% opaque.
        gradientDrawable.setColor(Color.parseColor("#D90F131A"));
        gradientDrawable.setCornerRadius(UnitUtils.c(context,18));
        setBackground(gradientDrawable);

        LinearLayout tipLayout = new LinearLayout(context);
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(tipLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int wh = UnitUtils.c(context,30);
        iconView = new ZenvelixImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(wh, wh);
        iconLp.rightMargin = UnitUtils.c(context,6);
        tipLayout.addView(iconView, iconLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,24));
        titleView.setTextColor(Color.WHITE);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        // Zero width with weight 1 gives the title all space left after the icon, button and close
        // icon, so a long desc is ellipsized instead of pushing them off the row.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        tipLayout.addView(titleView, titleLp);

        int h = UnitUtils.c(context,48);
        int pd = UnitUtils.c(context,16);
        buttonView = new TextView(context);
        // The button text is capped at six ems on one line and ellipsized, so a long buttonName
        // cannot widen the button without bound.
        buttonView.setMaxEms(6);
        buttonView.setMaxLines(1);
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        buttonView.setTextColor(0xFF0F131A);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,24));
        buttonView.setPadding(pd, 0, pd, 0);

        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(0xFFFFE033);
        backDrawable.setCornerRadius(UnitUtils.c(context,24));
        buttonView.setBackground(backDrawable);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
        tipLayout.addView(buttonView, buttonLp);

        closeView = new IconFontTextView(context);
        closeView.setText(R.string.icon_guanbi1);
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.c(context,24));
        int clWh = UnitUtils.c(context,48);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(clWh, clWh);
        tipLayout.addView(closeView, closeLp);
        // Inside the lambda, this is the overlay, not a listener object, so hideAndRemove receives
        // the bar itself; the close icon's own listener handles its taps, so they do not trigger
        // the bar's permission request.
        closeView.setOnClickListener(v -> hideAndRemove(this, v));

        OnClickListener onClickListener = new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Reports fatigue type "2" with whatever bubbleData holds, then tracks the tap.
                // The context of v, which is this bar, must be an Activity or the cast throws
                // ClassCastException.
                HomeRegionFatigueNet.reportBubbleFatigue("2", bubbleData);
                HomeTrackHelper.trackClick(HomeLocationPermissionOverLay.this, "location_bubble", bubbleSpm, trackArgs);
                LocationPermissionManager.getInstance().requestLocationPermission((Activity) v.getContext(), false);
            }
        };
        setOnClickListener(onClickListener);

    }

    /**
     * Hides the bar at once, then defers the reporting and detaching through post so the view is
     * not removed while the close click is still being dispatched. If the parent is not a
     * HomeBottomOverLay, the bar stays attached but GONE.
     */
    public static void hideAndRemove(final HomeLocationPermissionOverLay view, View bubble) {
        view.setVisibility(GONE);

        view.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                HomeRegionFatigueNet.reportBubbleFatigue("2", view.bubbleData);

                HomeTrackHelper.trackClick(view, "location_bubble", view.closeSpm, view.trackArgs);
                if (view.getParent() instanceof HomeBottomOverLay) {
                    HomeBottomOverLay overLay = (HomeBottomOverLay) view.getParent();
                    overLay.removeView(view);
                    overLay.removeLocationFloat();
                }

            }
        });
    }

    public void setData(JSONObject jsonObject) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, jsonObject});
            return;
        }
        // Hiding and clearing first means every early return below leaves the bar hidden with no
        // bubbleData.
        setVisibility(GONE);
        bubbleData = null;

        if (LocationPermissionManager.getInstance().hasLocationPermission()) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        JSONObject bubble = null;
        // getJSONObject may throw when "bubble" holds a value that is not an object; the exception
        // goes to UniApi.c().e and the bar stays hidden.
        try {
            bubble = jsonObject.getJSONObject("bubble");
        } catch (Exception e) {
            UniApi.c().e("HomeLocationPermissionOverLay", e);
        }
        if (bubble == null) {
            return;
        }

        try {
            String bubbleType = bubble.getString("bubbleType");
            // Only bubbleType "location" fills and shows the bar; "city" and every other type
            // leave it hidden. For {"bubbleType":"location","spm":"","desc":"Turn on
            // location","buttonName":"Open"}, the empty spm keeps the current bubbleSpm and the
            // title and button show the given texts.
            if ("location".equals(bubbleType)) {
                String spm = bubble.getString("spm");
                if (!TextUtils.isEmpty(spm)) {
                    bubbleSpm =spm;
                }
                String closeSpm = bubble.getString("closeSpm");
                if (!TextUtils.isEmpty(closeSpm)) {
                    this.closeSpm =closeSpm;
                }
                // If anything below throws, the catch skips setVisibility(VISIBLE), so the bar
                // stays hidden even though trackArgs or the texts may already have changed.
                trackArgs = bubble.getJSONObject("trackArgs");
                iconView.setImageUrl(bubble.getString("prefixIcon"));
                titleView.setText(bubble.getString("desc"));
                buttonView.setText(bubble.getString("buttonName"));
                bubbleData = bubble;
                // Both the bar and its close icon get an exposure, each under its current spm,
                // before fatigue type "1" is reported and the bar appears.
                HomeTrackHelper.trackManualExposure(bubbleSpm, 666L, trackArgs);
                HomeTrackHelper.trackManualExposure(this.closeSpm, 666L, trackArgs);
                HomeRegionFatigueNet.reportBubbleFatigue("1", bubbleData);
                setVisibility(VISIBLE);
            } else if ("city".equals(bubbleType)) {

            }
        } catch (Exception e) {
            UniApi.c().e("HomeLocationPermissionOverLay", e);

        }

    }

    /**
     * Returns the same permission check that makes setData return early, so a true result means
     * the bar would not be shown.
     */
    public boolean shouldRemove() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return LocationPermissionManager.getInstance().hasLocationPermission();
    }

    public HomeLocationPermissionOverLay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLocationPermissionOverLay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
