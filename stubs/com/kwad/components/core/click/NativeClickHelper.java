// Stand-in for com.kwad.components.core.click.NativeClickHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.click;

public class NativeClickHelper {
    public static int clickScene;
    public static int tryNativeClick(com.kwad.components.core.click.AdClickHandler.AdClickRequest p0, int p1) { return 0; }
}
