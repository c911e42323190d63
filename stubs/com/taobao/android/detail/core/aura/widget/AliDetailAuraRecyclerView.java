// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.widget): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.widget;

import androidx.recyclerview.widget.RecyclerView;

public class AliDetailAuraRecyclerView extends RecyclerView {
    public AliDetailAuraRecyclerView() {
        super((android.content.Context) null);
    }
}
