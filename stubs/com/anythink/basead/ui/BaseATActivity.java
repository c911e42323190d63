// Stand-in for com.anythink.basead.ui.BaseATActivity of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class BaseATActivity extends android.app.Activity {
    public static void start(android.app.Activity p0, com.anythink.core.basead.show.AdShowParams p1) { }
}
