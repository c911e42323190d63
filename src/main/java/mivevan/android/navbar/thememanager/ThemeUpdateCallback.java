package mivevan.android.navbar.thememanager;

/**
 * Told by the navigation bar's ThemeManager when the theme changes.
 */
public interface ThemeUpdateCallback {
    void onThemeUpdate();
}
