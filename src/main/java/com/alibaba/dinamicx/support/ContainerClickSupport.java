package com.alibaba.dinamicx.support;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.SimpleClickSupport;

/**
 * Reports Tangram item clicks to an optional ClickListener with the cell's k JSON and no position
 * or parameters.
 */
public class ContainerClickSupport extends SimpleClickSupport {

    private ClickListener clickListener = null;

    public interface ClickListener {
        void onItemClick(@NonNull View itemView, @NonNull JSONObject itemModel, @Nullable String position, @Nullable JSONObject jsonParam);
    }

    public ContainerClickSupport(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void a(View itemView, BaseCell item, int position) {
        if (clickListener != null) {
            // Both trailing arguments are null here; ContainerClickEventHandler supplies them for
            // clicks raised inside templates.
            clickListener.onItemClick(itemView, item.k, null,null);
        }
    }
}
