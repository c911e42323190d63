// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.ui (com.taobao.android.weex_framework.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.ui;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;

public interface UINodeCreator<T> {
    T create(MUSDKInstance p0, int p1, MUSProps p2, MUSProps p3);
}
