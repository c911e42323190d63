// Stand-in for com.kwad.components.core.widget.WidgetColors of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class WidgetColors {
    public static int HIGHLIGHT_COLOR;
}
