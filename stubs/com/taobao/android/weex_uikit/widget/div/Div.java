// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.widget.div (com.taobao.android.weex_uikit.widget.div): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.widget.div;

public class Div extends com.taobao.android.weex_uikit.ui.UINodeGroup {
    public Div() {
    }
    public Div(int ref) {
        super(ref);
    }
}
