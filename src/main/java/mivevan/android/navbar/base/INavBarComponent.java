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

    /** The bar view the component sits in. */
    void setNavBar(View navBar);

    /** The width the component asks of its slot in px; 0 leaves the slot as it is. */
    default int getViewWidth() {
        return 0;
    }

    /** The height the component asks of its slot in px; 0 leaves the slot as it is. */
    default int getViewHeight() {
        return 0;
    }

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
