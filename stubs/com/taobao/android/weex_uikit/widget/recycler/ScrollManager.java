// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.widget.recycler (com.taobao.android.weex_uikit.widget.recycler): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.widget.recycler;

import java.util.List;

public class ScrollManager {
    public List getTouchRvList() {
        return null;
    }
}
