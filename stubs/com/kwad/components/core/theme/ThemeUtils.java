// Stand-in for com.kwad.components.core.theme.ThemeUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.theme;

public class ThemeUtils {
    public static void applyTheme(com.kwad.components.core.widget.ThemeConfig p0, android.widget.LinearLayout p1) { }
}
