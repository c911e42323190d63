// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.widget): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The list the item page's main part is rendered into. */
public class AliDetailAuraRecyclerView extends RecyclerView {
    public AliDetailAuraRecyclerView(Context context) {
        super(context);
    }
}
