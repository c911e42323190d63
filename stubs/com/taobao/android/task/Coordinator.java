// Stand-in for the Taobao SDK package com.taobao.android.task (com.taobao.android.task): only the members the app calls; no service behind it.
package com.taobao.android.task;

public class Coordinator {
    public static Object execute(Runnable p0) {
        return null;
    }
}
