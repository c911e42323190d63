/*
 * Backs one recycler row: the constructor inflates a fixed item layout and finds a container view
 * inside it, bindData has a cell mount its view and appends that view to the container, and
 * initCellHeight can preset the container's height before content arrives.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.android.weex_framework.MUSInstance;
import com.taobao.android.weex_uikit.ui.MUSView;
import com.taobao.android.weex_uikit.ui.UINode;

public class UINodeViewHolder extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = "UINodeViewHolder";
    protected ViewGroup mParent;
    protected Context mContext;
    private View dynamicContainer;
    private RecyclerAdapter.Template mTemplate = null;
    private MUSInstance mInstance;

    public UINodeViewHolder(ViewGroup parent) {
        // createRootView is static because the root view must exist before the super constructor
        // runs, and no instance method may be called before that.
        super(createRootView(parent.getContext(), parent));
        mParent = parent;
        mContext = parent.getContext();
        // This can be null if the inflated layout lacks that id; initCellHeight checks for null,
        // render does not.
        dynamicContainer = itemView.findViewById(R.id.mus_dynamic_container);
    }

    private static View createRootView(Context context, ViewGroup root){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, the parent only supplies layout params; the RecyclerView
        // attaches the row itself.
        return inflater.inflate(R.layout.mus_item_view, root, false);
    }

    private void render(int position, MUSCell cell){
        // The cell must also be a UINode, and this cast runs outside the try, so a failure here is
        // not caught.
        MUSView view = cell.mountMUSView(((UINode) cell).getInstance());
        try {
            ((ViewGroup)dynamicContainer).addView(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dynamicContainer.requestLayout();
        } catch (Throwable e){
            Log.e("MUSCell", "add view error", e);
        }
    }

    public void bindData(int position, MUSCell cell) {
        render(position, cell);
    }

    protected void initCellHeight(CellBean bean){
        // Without a bean, a default height of 600 is used
        int cachedHeight = 600;
        if (bean != null){
            cachedHeight = bean.getCachedHeight();
        }

        // A cached height of zero or less keeps the layout's own height; with a null bean, 600 is
        // applied.
        if (cachedHeight > 0 && dynamicContainer != null && dynamicContainer.getLayoutParams() != null){
            dynamicContainer.getLayoutParams().height = cachedHeight;
        }
    }
}
