package mivevan.android.navbar.base;

import android.view.KeyEvent;
import android.view.View;

import mivevan.android.navbar.thememanager.IZenvelixTheme;

/**
 * A slot view of the navigation bar. The bar hands each attached component its theme, its
 * color modes and the scroll range offset, and forwards key events and destruction.
 */
public interface INavBarComponent {

    View getView();

    void setNavBar(INavBar navBar);

    void updateTheme(IZenvelixTheme theme);

    void setEnableForceWhiteText(boolean enable);

    void setEnableButtonBackground(boolean enable);

    void setTitleBarBgTransparent(boolean transparent);

    void setDisableThemeWhenOffsetStart(boolean disable);

    /** @param rangeValue scroll offset of the bar, from 0 (start) to 1 (fully scrolled) */
    void onRangeChange(float rangeValue);

    /** @return true if the component consumed the key */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onDestroy();
}
