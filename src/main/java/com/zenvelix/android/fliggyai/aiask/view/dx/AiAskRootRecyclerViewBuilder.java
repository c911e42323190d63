package com.zenvelix.android.fliggyai.aiask.view.dx;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.DXContainerRecyclerViewOption;
import com.taobao.android.dxcontainer.IDXContainerRecyclerViewInterface;

/**
 * Builds the AI ask overlay's root list: a plain list without item animations, since cards are
 * replaced in place as the answer streams in, and without the over-scroll glow.
 */
public class AiAskRootRecyclerViewBuilder implements IDXContainerRecyclerViewInterface {
    @Override
    public RecyclerView newRecyclerView(Context context, DXContainerRecyclerViewOption option) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public boolean setRecyclerViewAttr(RecyclerView recyclerView, DXContainerRecyclerViewOption option) {
        return false;
    }
}
