/*
 * Declares what pages can do with a navigation bar view. They place, read, hide or remove an
 * INavBarComponent in each slot by ComponentType, and set the left, middle, right and third items
 * by text, icon font or click listener. They fill and open the popup menu from NavigationPopupItem
 * entries, and style the status bar, divider, background and theme. Colours come in two forms:
 * @ColorInt ints for the status bar, title font and icon, and colour strings elsewhere. Both alpha
 * setters are annotated to the 0 to 1 range.
 */
package mivevan.android.navbar.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.commonui.widget.NavgationbarView;

import mivevan.android.navbar.NavigationPopupItem;
import mivevan.android.navbar.OnItemOnClickListener;
import mivevan.android.navbar.components.IZenvelixMsgBoxComponent;
import mivevan.android.navbar.components.IZenvelixSearchComponent;
import mivevan.android.navbar.components.IZenvelixTabComponent;
import mivevan.android.navbar.components.IZenvelixTitleComponent;
import mivevan.android.uikit.OnSingleClickListener;

import java.util.List;

/**
 * The navigation bar: left, middle (or middle wrapper), right and third component slots, the
 * popup menu, the status bar area, background and theme, and the scroll range offset that it
 * hands on to its components.
 */
public interface INavBar {

    View getView();

    void setStatusBarEnable(boolean enable);

    boolean getStatusBarEnable();

    void setStatusBarColor(@ColorInt int color);

    void setStatusBarDarkStyleMode(boolean isDarkStyle);

    <T extends INavBarComponent> T setComponent(Class<T> componentClazz, NavgationbarView.ComponentType type);

    /**
     * Returns the general INavBarComponent type, so a caller that needs a specific kind must cast,
     * unlike setComponent, whose generic return already gives the class passed in.
     */
    INavBarComponent getComponent(NavgationbarView.ComponentType type);

    void setComponentVisibility(NavgationbarView.ComponentType type, int visibility);

    void removeComponent(NavgationbarView.ComponentType type);

    void setLeftComponent(INavBarComponent component);

    void setLeftComponentWidth(int leftWidth);

    void setLeftItem(String title);

    void setLeftIconFont(String leftIcon);

    void setLeftItemClickListener(OnSingleClickListener listener);

    void setLeftClickEnable(boolean isEnable);

    void resetLeftBackIcon();

    void showLeftBack(OnSingleClickListener listener);

    void setMiddleComponent(INavBarComponent component);

    void setMiddleWrapperComponent(INavBarComponent component);

    boolean switchMiddleComponent(INavBarComponent newComponent, boolean toMiddleWide, boolean reverse);

    void setMiddleItem(String title);

    void setMiddleItem(String title, String titleColor);

    /**
     * titleColor and subTitleColor are colour strings, while setTitleFontColor takes an int
     * colour.
     */
    void setMiddleItem(String title, String titleColor, String subTitle, String subTitleColor);

    void setMiddleItemClickListener(OnSingleClickListener listener);

    void setMiddleWideItemClickListener(OnSingleClickListener listener);

    void setMiddleImageTitle(int leftResId, int rightResId);

    void setMiddleImageTitle(Drawable leftDrawable, Drawable rightDrawable);

    void setMiddleImageTitle(String leftUrl, String rightUrl);

    void setTitle(String title);

    void setTitle(String title, String subTitle);

    void setTitleColor(String titleColor);

    void setTitleFontColor(int color);

    void setTitleFontSize(float size);

    void setSubTitle(String subTitle);

    void setSubTitleColor(String subTitleColor);

    /**
     * These three take no component and return one of the kind their names give, for the caller to
     * configure further.
     */
    IZenvelixTitleComponent setTitleComponent();

    IZenvelixSearchComponent setSearchComponent();

    IZenvelixTabComponent setTabComponent(boolean isTitleTab, ViewPager viewPager);

    void setRightComponent(INavBarComponent component);

    void setRightItem(String title);

    void setRightIconFont(String font);

    void setRightTextColor(String color);

    void setRightItemClickListener(OnSingleClickListener listener);

    void setRightClickEnable(boolean isEnable);

    void setThirdComponent(INavBarComponent component);

    void setThirdItem(String label);

    void setThirdIconFont(String icon);

    void setThirdItemClickListener(OnSingleClickListener listener);

    /**
     * Returns the message box component, so the caller can keep it and work with it later.
     */
    IZenvelixMsgBoxComponent showMsgBox();

    /**
     * Entries feed the popup menu that showMenu and hideMenu open and close, and the listener from
     * setOnNavItemListener gets the clicked entry with its index.
     */
    void addNavigationItem(NavigationPopupItem item);

    void addNavigationItemList(List<NavigationPopupItem> items);

    void setOnNavItemListener(OnItemOnClickListener listener);

    void showMenu();

    void hideMenu();

    void setShowNavigationView();

    void setHideNavigationView();

    void setNavContentVisibility(int visibility);

    int getNavContentVisibility();

    void setNavContentAlpha(@FloatRange(from = 0.0D, to = 1.0D) float alpha);

    void setDividerVisibility(int visibility);

    void setDividerColor(String color);

    int getNavationBarHeight();

    void setBackgroundAlpha(@FloatRange(from = 0.0D, to = 1.0D) float alpha);

    void setBackgroundByUrl(String url);

    void setBackgroundType(NavgationbarView.BackgroundType type);

    NavgationbarView.BackgroundType getBackgroundType();

    void disableTheme();

    void enableTheme();

    void enableTransparent(boolean isWhiteText);

    void enableTransparentBlack(boolean isTransparent);

    void enableTransparentWhite(boolean isTransparent);

    /**
     * Components receive this value through INavBarComponent.onRangeChange, where it runs from 0
     * at the start to 1 when fully scrolled.
     */
    void setTitleBarRangeOffset(float offset);

    /**
     * The same flag exists on INavBarComponent, and BaseNavBarComponent keeps it there for
     * subclasses to read.
     */
    void setDisableThemeWhenOffsetStart(boolean disableThemeOnStart);
}
