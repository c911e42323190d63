// Stand-in for the update SDK (com.taobao.update): only the members the app calls; no service behind it.
package com.taobao.update;

import android.app.Application;
import com.taobao.android.dxcontainer.DXContainerModel;

public class Config {
    public String b;
    public CharSequence c;
    public CharSequence d;
    public boolean e;
    public static CharSequence j;
    public boolean f;
    public DXContainerModel i;
    public Object g;
    public Object h;

    public Config() {
    }
    public Config(Application p0) {
    }
}
