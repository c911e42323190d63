// Stand-in for the Weex UI kit (com.taobao.android.weex_uikit.widget.recycler): the list adapter base with its cell templates by template id.
package com.taobao.android.weex_uikit.widget.recycler;

import android.util.SparseArray;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SparseArray<Template> mTemplateMap = new SparseArray<>();

    /** The list's "no more" footer; this adapter shows none. */
    public void showNoMoreText(String text) {
    }

    public static class Template {
        public int index;
        public String url;
        public String md5;
        public byte[] bytes;
    }
}
