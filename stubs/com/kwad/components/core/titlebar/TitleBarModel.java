// Stand-in for com.kwad.components.core.titlebar.TitleBarModel of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.titlebar;

public class TitleBarModel {
    public TitleBarModel(java.lang.String p0) { }
}
