// Stand-in for com.kwad.components.core.widget.ThemeConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class ThemeConfig {
}
