/*
 * Stores each value the bar pushes through INavBarComponent in a plain field and returns it from a
 * getter. Only getView and setEnableButtonBackground are left to subclasses. The setters only
 * record values and redraw nothing, so a subclass that must react overrides a setter and calls
 * super to keep its getter in step.
 */
package mivevan.android.navbar.components;

import android.view.KeyEvent;
import android.view.View;

import mivevan.android.navbar.base.INavBarComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;

/**
 * Keeps the state the bar hands to every component (bar, theme, color modes, range offset) so
 * that subclasses can read it back when they redraw.
 */
public abstract class BaseNavBarComponent implements INavBarComponent {

    private View navBar;
    private IZenvelixTheme theme;
    /**
     * These flags stay false, and the offset stays 0 (the range start), until the bar first calls
     * the matching setter.
     */
    private boolean enableForceWhiteText = false;
    private boolean titleBarBgTransparent = false;
    private boolean disableThemeWhenOffsetStart = false;
    private float curOffset = 0f;

    @Override
    public void setNavBar(View navBar) {
        this.navBar = navBar;
    }

    public View getNavBar() {
        return navBar;
    }

    @Override
    public void updateTheme(IZenvelixTheme theme) {
        this.theme = theme;
    }

    public IZenvelixTheme getTheme() {
        return theme;
    }

    @Override
    public void setEnableForceWhiteText(boolean enable) {
        this.enableForceWhiteText = enable;
    }

    public boolean isEnableForceWhiteText() {
        return enableForceWhiteText;
    }

    /** Each kind of component shows the button background in its own way. */
    @Override
    public abstract void setEnableButtonBackground(boolean enable);

    @Override
    public void setTitleBarBgTransparent(boolean transparent) {
        this.titleBarBgTransparent = transparent;
    }

    public boolean isTitleBarBgTransparent() {
        return titleBarBgTransparent;
    }

    @Override
    public void setDisableThemeWhenOffsetStart(boolean disable) {
        this.disableThemeWhenOffsetStart = disable;
    }

    public boolean isDisableThemeWhenOffsetStart() {
        return disableThemeWhenOffsetStart;
    }

    @Override
    public void onRangeChange(float rangeValue) {
        this.curOffset = rangeValue;
    }

    public float getCurOffset() {
        return curOffset;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false means the key is not consumed, so it goes on to other handlers.
        return false;
    }

    @Override
    public void onDestroy() {
        // Only the bar reference is cleared, so after destruction the theme, flags and offset
        // getters still return their last values.
        navBar = null;
    }
}
