/*
 * A FrameLayout that holds a NavBarViewImpl filling its width and passes each setter, getter and
 * switch straight to it. The enums name the bar's slots and background styles that callers pass
 * on, and the two static helpers give the content row height and the status bar height in pixels
 * without needing an instance. This frame keeps no state of its own besides the inner bar, so any
 * change to the bar's look or content happens in NavBarViewImpl.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.zenvelix.commonui.navbar.NavBarViewImpl;
import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.impl.components.title.ZenvelixTitleComponent;

/**
 * The page title bar used in layouts and code. It holds a NavBarViewImpl and passes every call to
 * it; the slots and backgrounds it can take are named by ComponentType and BackgroundType.
 */
public class NavgationbarView extends FrameLayout {

    /** The slots of the bar that a component can fill. */
    public enum ComponentType {
        /**
         * Slot names passed to the inner bar by getComponent, setComponentVisibility and
         * removeRightItem.
         */
        LEFT, MIDDLE, MIDDLE_WIDE, RIGHT, THIRD
    }

    /** The backgrounds the bar can show. */
    public enum BackgroundType {
        /**
         * Background styles passed unchanged to the inner bar by setBackgroundType.
         */
        ZENVELIX, WHITE, BLACK, GREY, YELLOW, TRANSPARENT, URL
    }

    private static final int NAV_CONTENT_HEIGHT_DP = 48;
    private final NavBarViewImpl mNavBar;

    public NavgationbarView(Context context) {
        this(context, null);
    }

    public NavgationbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavgationbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNavBar = NavBarViewImpl.create(context, true);
        // The inner bar takes the full width and its own height; the frame's size follows it.
        addView(mNavBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Height of the bar's content row in pixels, without the status bar. */
    public static int getNavContentHeight() {
        // Uses the system display density, not a context's: 48dp at density 3 gives 144 + 0.5, so
        // 144 pixels.
        return (int) (NAV_CONTENT_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status bar height.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public NavBarViewImpl getNavBar() {
        // Gives callers the inner bar for calls this frame does not pass on.
        return mNavBar;
    }

    public void disableTheme() {
        // The theme and transparency switches below change only the inner bar; this frame keeps no
        // state for them.
        mNavBar.disableTheme();
    }

    public void enableTheme() {
        mNavBar.enableTheme();
    }

    public void enableTransparent(boolean whiteText) {
        mNavBar.enableTransparent(whiteText);
    }

    public void enableTransparentBlack(boolean transparent) {
        mNavBar.enableTransparentBlack(transparent);
    }

    public void enableTransparentWhite(boolean transparent) {
        mNavBar.enableTransparentWhite(transparent);
    }

    public int getNavationBarHeight() {
        // The height as the inner bar reports it.
        return mNavBar.getNavationBarHeight();
    }

    public boolean getStatusBarEnable() {
        return mNavBar.getStatusBarEnable();
    }

    public void setStatusBarEnable(boolean enable) {
        mNavBar.setStatusBarEnable(enable);
    }

    public void setBackgroundAlpha(float alpha) {
        // The alpha value is passed on as given, with no range check here.
        mNavBar.setBackgroundAlpha(alpha);
    }

    public void setBackgroundType(BackgroundType type) {
        mNavBar.setBackgroundType(type);
    }

    public void setDisableThemeWhenOffsetStart(boolean disable) {
        mNavBar.setDisableThemeWhenOffsetStart(disable);
    }

    public void setTitleBarRangeOffset(float offset) {
        // Passed unchanged to the inner bar, which decides what the offset does.
        mNavBar.setTitleBarRangeOffset(offset);
    }

    public void setTitle(String title) {
        // Title text is handed to the inner bar; nothing is stored here.
        mNavBar.setTitle(title);
    }

    public ZenvelixTitleComponent setTitleComponent() {
        // Returns the title component the inner bar creates or holds.
        return mNavBar.setTitleComponent();
    }

    public void setMiddleItem(String text) {
        // Sets the middle slot's text through the inner bar.
        mNavBar.setMiddleItem(text);
    }

    public void setMiddleItemClickListener(OnSingleClickListener listener) {
        mNavBar.setMiddleItemClickListener(listener);
    }

    public void setMiddleWrapperComponent(BaseCenterComponent component) {
        mNavBar.setMiddleWrapperComponent(component);
    }

    public void setLeftComponent(AbstractLayoutComponent component) {
        // The left, right and third slot setters below replace or change the component in that
        // slot of the inner bar.
        mNavBar.setLeftComponent(component);
    }

    public void setLeftComponentWidth(int width) {
        mNavBar.setLeftComponentWidth(width);
    }

    public void setLeftIconFont(String text) {
        // The text is handed on unchanged; which glyph it shows depends on the inner bar's font.
        mNavBar.setLeftIconFont(text);
    }

    public void setLeftItemClickListener(OnSingleClickListener listener) {
        mNavBar.setLeftItemClickListener(listener);
    }

    /** Shows the back arrow on the left and runs the listener when it is tapped. */
    public void showLeftBack(OnSingleClickListener listener) {
        // One call sets both the back arrow and its tap listener.
        mNavBar.showLeftBack(listener);
    }

    public void setRightComponent(AbstractLayoutComponent component) {
        mNavBar.setRightComponent(component);
    }

    public void setRightItem(String text) {
        mNavBar.setRightItem(text);
    }

    public void setRightItemClickListener(OnSingleClickListener listener) {
        mNavBar.setRightItemClickListener(listener);
    }

    public void removeRightItem() {
        // Removes the component in the RIGHT slot by slot name.
        mNavBar.removeComponent(ComponentType.RIGHT);
    }

    public void setThirdComponent(AbstractLayoutComponent component) {
        mNavBar.setThirdComponent(component);
    }

    public void setThirdItemClickListener(OnSingleClickListener listener) {
        mNavBar.setThirdItemClickListener(listener);
    }

    public void setShowNavigationView() {
        mNavBar.setShowNavigationView();
    }

    public void showMenu() {
        mNavBar.showMenu();
    }

    /** Replaces the middle component, animated in the given direction; false when it was not switched. */
    public boolean switchMiddleComponent(BaseCenterComponent component, boolean useWide, boolean direction) {
        // The result is the inner bar's, passed back unchanged.
        return mNavBar.switchMiddleComponent(component, useWide, direction);
    }

    public INavBarComponent getComponent(ComponentType type) {
        // Returns whatever component the inner bar has in that slot.
        return mNavBar.getComponent(type);
    }

    public void setComponentVisibility(ComponentType type, int visibility) {
        // The visibility value is passed on unchanged for the named slot.
        mNavBar.setComponentVisibility(type, visibility);
    }

    public void setRightIconFont(String text) {
        mNavBar.setRightIconFont(text);
    }

    public void setThirdIconFont(String text) {
        // Sets the third slot's icon text, like the left and right icon setters.
        mNavBar.setThirdIconFont(text);
    }
}
