// Stand-in for the update SDK (com.taobao.update): the settings the app hands to UpdateManager; kept as given.
package com.taobao.update;

import android.app.Application;
import java.util.List;
import java.util.concurrent.Executor;

public class Config {
    /** Activities during which no update prompt is shown. */
    public static List<String> j;

    public Application a;
    public String b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;
    public Class<?> g;
    public Class<?> h;
    public Executor i;

    public Config() {
    }

    public Config(Application application) {
        this.a = application;
    }
}
