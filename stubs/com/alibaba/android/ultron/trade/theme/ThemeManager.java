// Stand-in for ThemeManager from the maker's SDK (com.alibaba.android.ultron.trade.theme): only the members the app calls.
package com.alibaba.android.ultron.trade.theme;

public class ThemeManager {
    public java.util.List<String> a(String a0) {
        return null;
    }
    public java.util.List<String> getThemeValues(String a0) {
        return null;
    }
}
