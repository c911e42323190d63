/*
 * Builds a tile for an order entry: an icon above a one-line title, with up to two red pill badges
 * near the top right. Callers fill the tile with setData, then call one of the setBadgeNum
 * overloads, and each overload resets both badges before showing anything. The two-count overload
 * shows an old count at once and a new count that fades and widens in one second later through
 * playBadgeAnimation. Exposure is reported through UserCenterExposureUtils only for the primary
 * badge, and only when it becomes visible.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import java.util.Map;

public class OrderEnterItemView extends FrameLayout {
    private TextView primaryBadgeView;
    private TextView secondaryBadgeView;
    private TextView titleView;
    private ImageView iconView;

    public OrderEnterItemView(@NonNull Context context) {
        this(context, null);
    }

    public OrderEnterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public OrderEnterItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each size is a design value passed through UnitUtils.px2adapterPx; the title's top
        // margin of 84 is below the icon's 15 + 60 = 75, so the title clears the icon.
        int iconWidth = UnitUtils.px2adapterPx(context,60);
        int iconTopMargin =UnitUtils.px2adapterPx(context,15);
        int minWidth =UnitUtils.px2adapterPx(context,36);
        int textSize = UnitUtils.px2adapterPx(context,24);
        int primaryrightMarign = UnitUtils.px2adapterPx(context,30);
        int primarytopMarign = UnitUtils.px2adapterPx(context,6);
        int titleTextsize = UnitUtils.px2adapterPx(context,26);
        int titleTopMargin = UnitUtils.px2adapterPx(context,84);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconParams = new LayoutParams(iconWidth,iconWidth);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.setMargins(0,iconTopMargin,0,0);
        addView(iconView,iconParams);

        primaryBadgeView = new TextView(context);
        primaryBadgeView.setGravity(Gravity.CENTER);
        primaryBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        primaryBadgeView.setMinWidth(minWidth);
        primaryBadgeView.setTextColor(Color.WHITE);
        // Horizontal padding is 2 raw pixels and is not converted, so a longer count widens the
        // pill past its minimum width by roughly the width of its text.
        primaryBadgeView.setPadding(2,0,2,0);
        primaryBadgeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        primaryBadgeView.setVisibility(GONE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FF401A"));
        // Integer division happens before the cast, so an odd minWidth such as 37 gives a radius
        // of 18; because the badge height equals minWidth, this radius rounds the ends into half
        // circles.
        float r = minWidth/2 ;
        gradientDrawable.setCornerRadius(r);
        primaryBadgeView.setBackground(gradientDrawable);
        // Height is fixed at minWidth, while width wraps the text but never drops below minWidth,
        // so a one-digit count renders as a circle and longer counts render as a pill.
        LayoutParams primaryParams = new LayoutParams(LayoutParams.WRAP_CONTENT,minWidth);
        primaryParams.gravity = Gravity.RIGHT;
        primaryParams.setMargins(0,primarytopMarign,primaryrightMarign,0);
        addView(primaryBadgeView,primaryParams);

        secondaryBadgeView = new TextView(context);
        secondaryBadgeView.setGravity(Gravity.CENTER);
        secondaryBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UnitUtils.px2adapterPx(context,18));
        secondaryBadgeView.setMinWidth(minWidth);
        secondaryBadgeView.setTextColor(Color.WHITE);
        secondaryBadgeView.setPadding(2,0,2,0);
        secondaryBadgeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        secondaryBadgeView.setVisibility(GONE);
        GradientDrawable gradientDrawables = new GradientDrawable();
        gradientDrawables.setColor(Color.parseColor("#FF401A"));
        gradientDrawables.setCornerRadius(r);
        secondaryBadgeView.setBackground(gradientDrawables);
        LayoutParams secondaryParams = new LayoutParams(LayoutParams.WRAP_CONTENT,minWidth);
        secondaryParams.gravity = Gravity.END;
        // Unlike the primary badge it has no end margin, so it sits closer to the end edge than
        // the primary badge's 30-unit inset.
        secondaryParams.setMargins(0,primarytopMarign,0,0);
        addView(secondaryBadgeView,secondaryParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextsize);
        // Full width with centered gravity keeps the title centered under the icon whatever the
        // tile width is.
        LayoutParams titleViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewParams.setMargins(0,titleTopMargin,0,0);
        addView(titleView,titleViewParams);
    }

    public void setData(String title,int iconResId){
        titleView.setText(title);
        iconView.setImageResource(iconResId);
    }

    /**
     * An empty or null count hides the primary badge and skips exposure; the secondary badge is
     * hidden either way, since this overload shows only one count.
     */
    public void setBadgeNum(String badgeNum, String widgetExposureId,Map<String,String> extParams) {
        secondaryBadgeView.setVisibility(GONE);
        if (TextUtils.isEmpty(badgeNum)) {
            primaryBadgeView.setVisibility(GONE);
        } else {
            primaryBadgeView.setText(badgeNum);
            primaryBadgeView.setVisibility(VISIBLE);
            UserCenterExposureUtils.exposureWithMapArgs(widgetExposureId,primaryBadgeView,extParams);
        }
    }

    public void setBadgeNum(String oldNum,String newNum,String widgetExposureId,Map<String,String> extParams){
        // Both badges are hidden first, so a count missing from this call does not leave a count
        // from an earlier call on screen.
        primaryBadgeView.setVisibility(GONE);
        secondaryBadgeView.setVisibility(GONE);
        if (!TextUtils.isEmpty(oldNum)){
            primaryBadgeView.setText(oldNum);
            primaryBadgeView.setVisibility(VISIBLE);
            UserCenterExposureUtils.exposureWithMapArgs(widgetExposureId,primaryBadgeView,extParams);
        }
        if (!TextUtils.isEmpty(newNum)){
            secondaryBadgeView.setText(newNum);
            // INVISIBLE keeps the new count hidden until the animation starts, but unlike GONE it
            // still takes part in layout, so its measured width is ready for the scale pivot when
            // the delayed call runs.
            secondaryBadgeView.setVisibility(INVISIBLE);
            // The animation is posted on the badge's own message queue one second later, so the
            // old count is seen alone first.
            secondaryBadgeView.postDelayed(() -> playBadgeAnimation(this),1000);
        }
    }

    /**
     * Runs a 500 ms fade from transparent to opaque together with a 300 ms horizontal scale from
     * 60% to full width, both starting at the same moment.
     */
    public  static void playBadgeAnimation(OrderEnterItemView enterItemView){
       ObjectAnimator.ofFloat(enterItemView.secondaryBadgeView, "alpha", 0f, 0.5f, 0.9f, 1f).setDuration(500).start();
        // The pivot is the badge's right edge at its top, so the badge grows leftward from a fixed
        // right edge while its height scale stays at 1; for a measured width of 40 it starts 24
        // wide and ends 40 wide.
        ScaleAnimation sa2 = new ScaleAnimation(0.6f, 1f, 1.0f, 1f,
                (float) enterItemView.secondaryBadgeView.getMeasuredWidth(), 0.0f);
        sa2.setDuration(300);
        sa2.setFillAfter(true);
        enterItemView.secondaryBadgeView.startAnimation(sa2);
    }
}
