// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.ui (com.taobao.android.weex_framework.ui): marks a node method the page script may call, and whether it runs on the UI thread.
package com.taobao.android.weex_framework.ui;

public @interface MUSMethod {
    boolean uiThread() default false;
}
