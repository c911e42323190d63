package com.zenvelix.thememanager;

/**
 * Told by ThemeManager when the app theme changes.
 */
public interface ThemeUpdateCallback {
    void onThemeUpdate();
}
