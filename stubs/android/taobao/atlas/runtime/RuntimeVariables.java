// Stand-in for the Taobao SDK package android.taobao.atlas.runtime (android.taobao.atlas.runtime): only the members the app calls; no service behind it.
package android.taobao.atlas.runtime;

import android.content.Context;

public class RuntimeVariables {
    public static Context androidApplication;
}
