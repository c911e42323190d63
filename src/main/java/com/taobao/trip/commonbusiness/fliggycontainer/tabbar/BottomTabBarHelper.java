/*
 * Copies a BottomTabBarItem's titles, colors, icons, badge and lottie settings onto a
 * BottomTabBarTab view. refreshTabWithData is the entry point: it pushes each value, then calls
 * setBadgePoint (which builds its background with getBadgeDrawable) and setNetLottiePath, and ends
 * with tab.initialise(). setMessageBadgePoint fills the tab's second badge view the same way but
 * is not called from here. Every public method first checks $surgeonFlag and, when that reports
 * support for the method's own id string, hands its arguments to surgeon$dispatch instead of
 * running its body.
 */
package com.taobao.trip.commonbusiness.fliggycontainer.tabbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge.BadgePointItem;

import app.util.ShapeDrawableFactory;

public class BottomTabBarHelper {
    /**
     * While null or not supporting a method's id, InstrumentAPI.support lets that method run its
     * local code.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 刷新tab数据
     *
     * @param item 数据
     * @param tab  view
     */
    public static void refreshTabWithData(BottomTabBarItem item, BottomTabBarTab tab) {
        // On dispatch nothing below runs, so the tab is not initialised by this method either.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{item, tab});
            return;
        }
        // A null item or tab makes the call a no-op; the tab's Context is used to resolve every
        // resource-backed value of the item.
        if (tab != null && item != null) {
            Context mContext = tab.getContext();
            tab.setNormalLabel(item.getNormalTitle(mContext));
            tab.setSelectedLabel(item.getSelectedTitle(mContext));
            tab.setItemBackgroundColor(item.getmBackGroundColor(mContext));
            tab.setSelectedColor(item.getSelectedColor(mContext));
            tab.setNormalColor(item.getNormalColor(mContext));
            tab.setSelectedIcon(item.getSelectedIcon(mContext));
            tab.setSelectedTextBold(item.isSelectedTextBold());
            tab.setNormalIcon(item.getNormalIcon(mContext));
            setBadgePoint(item.getBadgePointItem(), tab);
            // Only one badge shows at a time: a visible regular badge hides the message badge with
            // INVISIBLE, which keeps its layout space, unlike GONE.
            if (tab.getBadgePointView().getVisibility() == View.VISIBLE) {
                tab.getMessageBadgePointView().setVisibility(View.INVISIBLE);
            }
            setNetLottiePath(item, tab);
            // Called last so the tab builds its state only after every value above has been set.
            tab.initialise();
        }
    }

    /**
     * Shows the regular badge in a style chosen by the item's point type; a null item hides it
     * with GONE, while tab is used without a check and must be non-null.
     */
    public static void setBadgePoint(BadgePointItem item, BottomTabBarTab tab) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{item, tab});
            return;
        }
        // The view is made visible and bound to the item before the switch, so each case that
        // finds no text has to set it back to GONE.
        if (item != null) {
            Context context = tab.getContext();
            GradientDrawable bd = getBadgeDrawable(item, context);
            tab.mBadgePointView.setBackground(bd);
            item.setView(tab.mBadgePointView);
            tab.mBadgePointView.setVisibility(View.VISIBLE);
            tab.setBadgePointComponent(item);
            switch (item.getPointType()) {
                case POINT:
                    // POINT draws a fixed 9 by 9 dot and clears any text left from an earlier
                    // badge.
                    tab.setPointMargin(34, 11, true);
                    tab.setPointSize(9, 9);
                    tab.mBadgePointView.setText("");
                    break;
                case TEXT:
                    if (TextUtils.isEmpty(item.getText())) {
                        tab.mBadgePointView.setVisibility(View.GONE);
                        break;
                    }
                    // The margin shrinks as the text grows: "A" gives (30, 7, true), "ABC" gives
                    // (26, 7, true), and "ABCD" gives (0, 7, false).
                    final int len = item.getText().length();
                    if (len <= 1) {
                        tab.setPointMargin(30, 7, true);
                    } else if (len <= 3) {
                        tab.setPointMargin(26, 7, true);
                    } else {
                        tab.setPointMargin(0, 7, false);
                    }
                    tab.setPointSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tab.mBadgePointView.setTextColor(item.getTextColor(context));
                    tab.mBadgePointView.setText(item.getText());
                    break;
                // NUM uses one fixed margin whatever the digit count, letting the view wrap its
                // text.
                case NUM:
                    if (TextUtils.isEmpty(item.getText())) {
                        tab.mBadgePointView.setVisibility(View.GONE);
                        break;
                    }
                    tab.setPointMargin(32, 7, true);
                    tab.setPointSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tab.mBadgePointView.setTextColor(item.getTextColor(context));
                    tab.mBadgePointView.setText(item.getText());
                    break;
                // Any other point type hides the badge.
                default:
                    tab.mBadgePointView.setVisibility(View.GONE);
                    break;
            }
        } else {
            tab.mBadgePointView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setBadgePoint for the message badge view but has no TEXT branch, so a TEXT item
     * falls to default and stays hidden.
     */
    public static void setMessageBadgePoint(BadgePointItem item, BottomTabBarTab tab) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{item, tab});
            return;
        }
        if (item != null) {
            Context context = tab.getContext();
            GradientDrawable bd = getBadgeDrawable(item, context);
            tab.mMessageBadgePointView.setBackground(bd);
            item.setView(tab.mMessageBadgePointView);
            tab.mMessageBadgePointView.setVisibility(View.VISIBLE);
            tab.setMessageBadgePointComponent(item);
            switch (item.getPointType()) {
                case POINT:
                    tab.setMessagePointMargin(34, 11, true);
                    tab.setMessagePointSize(9, 9);
                    tab.mMessageBadgePointView.setText("");
                    break;
                case NUM:
                    if (TextUtils.isEmpty(item.getText())) {
                        tab.mMessageBadgePointView.setVisibility(View.GONE);
                        break;
                    }
                    tab.setMessagePointMargin(32, 7, true);
                    tab.setMessagePointSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tab.mMessageBadgePointView.setTextColor(item.getTextColor(context));
                    tab.mMessageBadgePointView.setText(item.getText());
                    break;
                default:
                    tab.mMessageBadgePointView.setVisibility(View.GONE);
                    break;
            }
        } else {
            tab.mMessageBadgePointView.setVisibility(View.GONE);
        }
    }

    public static GradientDrawable getBadgeDrawable(BadgePointItem item, Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (GradientDrawable) $surgeonFlag.surgeon$dispatch("2", new Object[]{item, context});
        }
        // Builds the badge background from a factory shape, rounded by the badge_corner_radius
        // dimension in pixels.
        GradientDrawable bd = ShapeDrawableFactory.createShapeDrawable(0);
        final Resources res = context.getResources();
        final int size = res.getDimensionPixelSize(R.dimen.badge_corner_radius);

        if (item.getPointType() == BadgePointItem.PointType.TEXT) {
            // The eight radii are x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so TEXT badges keep a square bottom-left corner.
            bd.setCornerRadii(new float[]{size, size, size, size, size, size, 0, 0});
        } else {
            bd.setCornerRadius(size);
        }
        bd.setColor(item.getBackgroundColor(context));
        // The item supplies the border width and color; the stroke is drawn on top of the fill
        // color set above.
        bd.setStroke(item.getBorderWidth(), item.getBorderColor(context));
        return bd;
    }

    public static void setNetLottiePath(BottomTabBarItem item, BottomTabBarTab tab) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{item, tab});
            return;
        }
        // The selected animation is passed with true and the normal one with false, each with its
        // own auto-play flag; item has no null check here.
        tab.setNetLottie(item.getSelectedLottie(), true, item.isAutoSelectLottiePlay());
        tab.setNetLottie(item.getNormalLottie(), false, item.isAutoNormalLottiePlay());
    }
}
