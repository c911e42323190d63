// Stand-in for the Nav router SDK (com.taobao.android.nav): only the members the app calls; no service behind it.
package com.taobao.android.nav;

import android.content.Intent;

public interface NavProcessor {
    boolean skip();
    String name();
    boolean process(Intent p0, NavContext p1);
}
