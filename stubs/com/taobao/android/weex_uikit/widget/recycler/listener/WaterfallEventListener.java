// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.widget.recycler.listener (com.taobao.android.weex_uikit.widget.recycler.listener): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.widget.recycler.listener;

public interface WaterfallEventListener {
}
