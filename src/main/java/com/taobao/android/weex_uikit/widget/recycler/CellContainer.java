/*
 * FrameLayout that shows a cell's node tree through one lazily created, non-root MUSView. mount
 * rebinds the view only when the tree changes. unmount releases the view and clears every
 * reference, so the next mount builds a new one.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSEnvironment;
import com.taobao.android.weex_uikit.ui.MUSRenderManager;
import com.taobao.android.weex_uikit.ui.MUSView;

public class CellContainer extends FrameLayout {
    private MUSRenderManager nodeTree;
    @Nullable
    private ViewGroup child;
    @Nullable
    private MUSView musView;

    public CellContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Any padding passed in is discarded, since super is never called.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // intercept padding
    }

    /**
     * The reference check skips rebinding when the same tree is mounted again. The field is set
     * after setNodeTree, so the first call always binds.
     */
    void mount(@NonNull final MUSDKInstance instance, MUSRenderManager nodeTree) {
        if (this.nodeTree != nodeTree) {
            setNodeTree(instance, nodeTree);
            this.nodeTree = nodeTree;
        }
    }

    /**
     * Creates the view only once per mount cycle; later calls only swap the tree it draws.
     */
    void setNodeTree(MUSDKInstance instance, MUSRenderManager nodeTree) {
        if (musView == null) {
            musView = new MUSView(instance);
            musView.setRoot(false);
            if (MUSEnvironment.isDebuggable()) {
                ((ViewGroup) musView).setTag("cell-child");
            }
            // The view is added to the child group when one exists, else to this container.
            if (child != null) {
                child.addView((View) musView);
            } else {
                addView((View) musView);
            }
        }
        musView.setUiNodeTree(nodeTree);
    }

    /**
     * Resetting nodeTree to null makes the next mount rebind, even if it passes the same tree.
     */
    void unmount() {
        if (musView != null) {
            musView.release(true);
            ((View) musView).setTag(null);
            musView = null;
        }
        removeAllViews();
        child = null;
        nodeTree = null;
    }
}
