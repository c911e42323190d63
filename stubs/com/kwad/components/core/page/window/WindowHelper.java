// Stand-in for com.kwad.components.core.page.window.WindowHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.page.window;

public class WindowHelper {
    public static void attachWindow(android.view.Window p0) { }
    public static void detachWindow() { }
}
