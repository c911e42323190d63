// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.ui (com.taobao.android.weex_framework.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.ui;

public @interface MUSNodeProp {
}
