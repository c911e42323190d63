/*
 * Declares, as abstract methods only, the navigation bar API that a concrete RelativeLayout
 * subclass must provide. It covers left, middle, right and third slots that take texts, icon
 * fonts, click listeners or layout components, along with theme, transparency, background,
 * divider, status bar and popup menu settings. Components are looked up and replaced by
 * NavgationbarView.ComponentType, and several setters return a typed component.
 */
package com.zenvelix.commonui.navbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopup;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopupItem;
import com.zenvelix.commonui.navbar.components.button.ZenvelixMsgBoxComponent;

import java.util.List;

import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.impl.components.title.ZenvelixTitleComponent;
import mivevan.android.navbar.search.components.ZenvelixSearchComponent;
import mivevan.android.navbar.tab.components.ZenvelixTabComponent;

/**
 * The navigation bar view with its older API, the one NavgationbarView hands on to: slots filled
 * with concrete components, the common click listener and popup types. NavBarViewImpl implements it.
 */
public abstract class AbstractDeprecatedNavBar extends RelativeLayout {

    /**
     * The only constructor takes attributes and a default style, so every subclass must pass all
     * three on.
     */
    public AbstractDeprecatedNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void disableTheme();
    public abstract void enableTheme();
    public abstract void addNavigationItem(NavigationPopupItem item);
    public abstract void addNavigationItemList(List<NavigationPopupItem> list);
    /**
     * Three transparency switches take a boolean each; which of them applies is left to the
     * subclass.
     */
    public abstract void enableTransparent(boolean white);
    public abstract void enableTransparentBlack(boolean black);
    public abstract void enableTransparentWhite(boolean white);
    public abstract NavgationbarView.BackgroundType getBackgroundType();
    /**
     * Returns the component in the given slot as the plain INavBarComponent interface; callers
     * cast it to reach its own methods.
     */
    public abstract INavBarComponent getComponent(NavgationbarView.ComponentType componentType);
    public abstract void removeComponent(NavgationbarView.ComponentType componentType);
    public abstract void resetLeftBackIcon();
    /**
     * Alpha ranges from 0.0 to 1.0, as the FloatRange annotation states for lint checks.
     */
    public abstract void setBackgroundAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha);
    public abstract void setBackgroundByUrl(String url);
    public abstract void setBackgroundType(NavgationbarView.BackgroundType type);
    /**
     * Puts a component of the given class into the slot and returns it typed as that class, so no
     * cast is needed.
     */
    public abstract <T extends INavBarComponent> T setComponent(Class<T> aClass, NavgationbarView.ComponentType componentType);
    public abstract void setComponentVisibility(NavgationbarView.ComponentType componentType, int visibility);
    public abstract void setDisableThemeWhenOffsetStart(boolean disable);
    /**
     * Divider, right text, title and subtitle colours are passed as strings, unlike
     * setTitleFontColor and setStatusBarColor, which take ints.
     */
    public abstract void setDividerColor(String color);
    public abstract void setDividerVisibility(int visibility);
    public abstract int getNavContentVisibility();
    public abstract int getNavationBarHeight();
    public abstract boolean getStatusBarEnable();
    public abstract void hideMenu();
    public abstract void setHideNavigationView();
    public abstract void setLeftClickEnable(boolean enable);
    /**
     * Left, right and third slots take an AbstractLayoutComponent, while the middle slot takes a
     * BaseCenterComponent.
     */
    public abstract void setLeftComponent(AbstractLayoutComponent component);
    public abstract void setLeftComponentWidth(int i);
    public abstract void setLeftIconFont(String text);
    public abstract void setLeftItem(String text);
    public abstract void setLeftItemClickListener(OnSingleClickListener onSingleClickListener);
    public abstract void setMiddleComponent(BaseCenterComponent baseCenterComponent);
    /**
     * Each of the three middle image title overloads takes a second, alternate image of the same
     * kind: resource ids, drawables or urls.
     */
    public abstract void setMiddleImageTitle(int resId, int alternateResId);
    public abstract void setMiddleImageTitle(Drawable drawable, Drawable alternateDrawable);
    public abstract void setMiddleImageTitle(String url, String alternateUrl);
    public abstract void setMiddleItem(String text);
    public abstract void setMiddleItem(String text, String textColor);
    /**
     * A title and a subtitle, each with its own colour string.
     */
    public abstract void setMiddleItem(String title, String titleColor, String subTitle, String subTitleColor);
    public abstract void setMiddleItemClickListener(OnSingleClickListener onSingleClickListener);
    public abstract void setMiddleWideItemClickListener(OnSingleClickListener onSingleClickListener);
    /**
     * Takes the same component type as setMiddleComponent, but through a separate method.
     */
    public abstract void setMiddleWrapperComponent(BaseCenterComponent baseCenterComponent);
    public abstract void setNavContentAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha);
    public abstract void setNavContentVisibility(int i);
    /**
     * Listens for taps on items of the popup menu that addNavigationItem and addNavigationItemList
     * fill.
     */
    public abstract void setOnNavItemListener(NavigationPopup.OnItemOnClickListener onItemOnClickListener);
    public abstract void setRightClickEnable(boolean enable);
    public abstract void setRightComponent(AbstractLayoutComponent component);
    public abstract void setRightIconFont(String text);
    public abstract void setRightItem(String text);
    public abstract void setRightItemClickListener(OnSingleClickListener onSingleClickListener);
    public abstract void setRightTextColor(String color);
    /**
     * Returns the search component so the caller can set it up further.
     */
    public abstract ZenvelixSearchComponent setSearchComponent();
    public abstract void setShowNavigationView();
    /**
     * The ColorInt annotation marks a packed colour value, not a colour resource id.
     */
    public abstract void setStatusBarColor(@ColorInt int color);
    public abstract void setStatusBarDarkStyleMode(boolean flag);
    public abstract void setStatusBarEnable(boolean enable);
    public abstract void setSubTitle(String subTitle);
    public abstract void setSubTitleColor(String color);
    /**
     * The flag selects a white theme, and the tab component is tied to the given ViewPager.
     */
    public abstract ZenvelixTabComponent setTabComponent(boolean withWhiteTheme, ViewPager viewPager);
    public abstract void setThirdComponent(AbstractLayoutComponent component);
    public abstract void setThirdIconFont(String text);
    public abstract void setThirdItem(String text);
    public abstract void setThirdItemClickListener(OnSingleClickListener onSingleClickListener);
    public abstract void setTitle(String title);
    public abstract void setTitle(String title, String subTitle);
    /**
     * The offset is a float; how it maps to the title bar is left to the subclass.
     */
    public abstract void setTitleBarRangeOffset(float offset);
    public abstract void setTitleColor(String color);
    public abstract ZenvelixTitleComponent setTitleComponent();
    public abstract void setTitleFontColor(int fontColor);
    public abstract void showLeftBack(OnSingleClickListener listener);
    public abstract void showMenu();
    public abstract ZenvelixMsgBoxComponent showMsgBox();
    /**
     * Takes the new middle component, whether to use the wide variant and a direction flag; the
     * boolean result is the subclass's answer.
     */
    public abstract boolean switchMiddleComponent(BaseCenterComponent component, boolean useWide, boolean direction);
}
