// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.widget.recycler (com.taobao.android.weex_uikit.widget.recycler): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class MusNestedRecyclerView extends RecyclerView {
    public MusNestedRecyclerView() {
        super((android.content.Context) null);
    }
}
