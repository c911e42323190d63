/*
 * Copies one BottomTabBarItem's settings onto a newly built BottomTabBarTab: labels, colors,
 * selected and normal icons with their URLs, an optional badge, an optional stateful custom icon
 * and an optional Lottie path. It then calls the tab's initialise. BottomTabBar.initialise calls
 * it once per tab after setting position, icon size and width, so the tab's initialise sees every
 * value set here.
 */
package mivevan.android.uikit.bottomtabbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.zenvelix.fast.R;

import mivevan.android.uikit.bottomtabbar.badge.BadgePointItem;
import mivevan.android.uikit.bottomtabbar.badge.ConfigIconItem;

import app.util.ShapeDrawableFactory;

/**
 * Stateless; its only method is static.
 */
public class BottomTabBarHelper {

    /**
     * 设置相关属性到Tab
     * @param item
     * @param tab
     */
    public static void bindItemToTab(BottomTabBarItem item, BottomTabBarTab tab){
        Context context = tab.getContext();

        //Label属性
        tab.setNormalLabel(item.getSelectedIconName(context));
        tab.setSelectedLabel(item.getIconName(context));

        //文本颜色
        tab.setItemBackgroundColor(item.getBadgeResId(context));
        // These values may already hold the bar's activeColor and inActiveColor, substituted by
        // BottomTabBar.initialise when the item returned 0.
        tab.setSelectedColor(item.getIconResId(context));
        tab.setNormalColor(item.getSelectedIconResId(context));

        //选中属性
        tab.setSelectedIcon(item.getSelectedIcon(context));
        tab.setSelectedIconUrl(item.getTitle());

        //正常属性
        tab.setNormalIcon(item.getNormalIcon(context));
        tab.setNormalIconUrl(item.getTag());

        //文本徽标
        BadgePointItem badgePointItem = item.getBadgePointItem();
        if (badgePointItem != null) {
            // 徽标背景: 圆角、填充色、描边
            GradientDrawable pointDrawable = ShapeDrawableFactory.create(0);
            pointDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.badge_corner_radius));
            pointDrawable.setColor(badgePointItem.getColor(context));
            pointDrawable.setStroke(badgePointItem.getBorderWidth(), badgePointItem.getStrokeColor(context));
            tab.mBadgePointView.setBackgroundDrawable(pointDrawable);
            badgePointItem.setView(tab.mBadgePointView);
            // The badge is made visible first; the cases below hide it again when a text or number
            // badge has empty text or the type is unknown.
            tab.mBadgePointView.setVisibility(View.VISIBLE);
            tab.setBadgePointComponent(badgePointItem);
            switch (badgePointItem.getType()) {
                case POINT:
                    // A dot badge has a fixed size and its text is cleared so only the background
                    // shows.
                    tab.setPointMargin(34, 11);
                    tab.setPointSize(9, 9);
                    tab.mBadgePointView.setText("");
                    break;
                case TEXT: {
                    if(TextUtils.isEmpty(badgePointItem.getText())) {
                        tab.mBadgePointView.setVisibility(View.GONE);
                    } else {
                        tab.setPointMargin( 28, 7);
                        tab.setPointSize( -2, -2);
                        // The text uses the stroke color, so the border and the text share one
                        // color.
                        tab.mBadgePointView.setTextColor(badgePointItem.getStrokeColor(context));
                        tab.mBadgePointView.setText( badgePointItem.getText());
                    }
                    break;
                }
                case NUM:{
                    if(TextUtils.isEmpty(badgePointItem.getText())) {
                        tab.mBadgePointView.setVisibility(View.GONE);
                    } else {
                        // Same as TEXT apart from the horizontal margin.
                        tab.setPointMargin( 32, 7);
                        tab.setPointSize( -2, -2);
                        tab.mBadgePointView.setTextColor(badgePointItem.getStrokeColor(context));
                        tab.mBadgePointView.setText( badgePointItem.getText());
                    }
                    break;
                }
                default:
                    tab.mBadgePointView.setVisibility(View.GONE);
                    break;
            }
        } else {
            tab.mBadgePointView.setVisibility(View.GONE);
        }

        //自定义状态图标属性
        ConfigIconItem configIconItem = item.getConfigIconItem();
        // A stateful config icon replaces the standard icon view; otherwise the standard view is
        // shown and the custom one hidden.
        if(configIconItem != null && configIconItem.isStateful()){
            tab.mCustomIconView.setVisibility(View.VISIBLE);
            tab.mIconView.setVisibility(View.GONE);
            configIconItem.setView(tab.mCustomIconView);
            tab.setIconComponent(configIconItem);
            configIconItem.applyStateIcon();
        }else{
            tab.mCustomIconView.setVisibility(View.GONE);
            tab.mIconView.setVisibility(View.VISIBLE);
        }

        //动画设置
        if(item.isBadgeVisible() || TextUtils.isEmpty(item.getBadgeText())){
            tab.setLottiePath(null);
        }else{
            tab.setLottiePath(item.getBadgeText());
        }
        // Called last so the tab builds its views from all the values set above.
        tab.initialise();
    }
}
