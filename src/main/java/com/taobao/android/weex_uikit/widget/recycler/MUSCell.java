/*
 * UINode for one recycler cell that keeps its children in a private Div root inside its own
 * MUSRenderManager tree, not in its own child list. Add, remove, move, lookup, count and index
 * operations go to that root, and layout is passed on in local coordinates. The mounted content is
 * a CellContainer that draws the same tree. The sticky and colspan props are kept both as node
 * attributes and as the public fields that CellBean's node constructor reads.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSEnvironment;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.ui.MUSNodeProp;
import com.taobao.android.weex_framework.ui.UINodeCreator;
import com.taobao.android.weex_uikit.ui.MUSRenderManager;
import com.taobao.android.weex_uikit.ui.MUSView;
import com.taobao.android.weex_uikit.ui.UINode;
import com.taobao.android.weex_uikit.ui.UINodeGroup;
import com.taobao.android.weex_uikit.widget.div.Div;

import java.util.List;

public class MUSCell extends UINode {
    private static final String KEY_COL_SPAN = "colspan";
    private static final String KEY_STICKY = "sticky";
    private final MUSRenderManager nodeTree;
    private final UINodeGroup rootNode;
    private MUSView musView;
    public boolean sticky;
    public int colspan;

    /**
     * Builds a cell from its ref alone; the style and attrs passed to create are not used.
     */
    public static class CellCreator implements UINodeCreator<MUSCell> {
        @Override
        public MUSCell create(MUSDKInstance instance, @IntRange(from = 0) int ref, @Nullable MUSProps style, @Nullable MUSProps attrs) {
            return new MUSCell(ref);
        }
    }

    /**
     * A CellBean made from this cell treats any value above zero as spanning.
     */
    @MUSNodeProp(name = "colspan")
    public void setColSpan(int colspan) {
        setAttribute(KEY_COL_SPAN, colspan);
        this.colspan = colspan;
    }

    @MUSNodeProp(name = "sticky")
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        setAttribute(KEY_STICKY, sticky);
    }

    @Override
    public void addChild(int index, UINode child) {
        rootNode.addChild(index, child);
    }

    /**
     * Only the inner root receives the instance; the base class's own binding is not called here.
     */
    @Override
    protected void onBindInstance(UINode tree, @NonNull MUSDKInstance instance) {
        // just use this tree
        rootNode.setInstance(instance);
    }

    @Override
    public void moveNode(int index, int toIndex) {
        rootNode.moveNode(index, toIndex);
    }

    /**
     * Creates the view once and rebinds it to the cell's tree on every call, returning the same
     * view each time.
     */
    public MUSView mountMUSView(@NonNull final MUSDKInstance instance) {
        if (musView == null) {
            musView = new MUSView(instance);
            musView.setRoot(false);
            if (MUSEnvironment.isDebuggable()) {
                ((ViewGroup) musView).setTag("scroller-child");
            }
        }
        musView.setUiNodeTree(nodeTree);
        return musView;
    }

    /**
     * Mount and unmount hand the cell's tree to the CellContainer created by onCreateMountContent.
     */
    @Override
    protected void onMount(@NonNull MUSDKInstance instance, @NonNull Object content) {
        ((CellContainer) content).mount(instance, nodeTree);
    }

    @Override
    protected void onUnmount(MUSDKInstance instance, @NonNull Object content) {
        ((CellContainer) content).unmount();
    }

    @Override
    protected void postCollectBatchTask(@NonNull List<Runnable> postTaskList) {
        rootNode.collectBatchTasks(postTaskList);
    }

    /**
     * The root is laid out from the origin, so left 20, top 100, right 380, bottom 300 becomes 0,
     * 0, 360, 200 inside the cell.
     */
    @Override
    protected void onUpdateLayout(int left, int top, int right, int bottom) {
        rootNode.updateLayout(0, 0, right - left, bottom - top);
    }

    @Override
    protected Object onCreateMountContent(Context context) {
        return new CellContainer(context);
    }

    @Override
    public void removeChildAt(int index) {
        rootNode.removeChildAt(index);
    }

    @Override
    public UINode getChildAt(int index) {
        return rootNode.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return rootNode.getChildCount();
    }

    /**
     * Tries the base lookup first and falls back to searching the inner root's subtree.
     */
    @Override
    public UINode findNodeById(int ref) {
        UINode node = super.findNodeById(ref);
        if (node != null) {
            return node;
        } else {
            return rootNode.findNodeById(ref);
        }
    }

    @Override
    protected void mount(MUSDKInstance instance, Object content) {
        super.mount(instance, content);
    }

    public MUSRenderManager getNodeTree() {
        return nodeTree;
    }

    @Override
    public int indexOf(@NonNull UINode child) {
        return rootNode.indexOf(child);
    }

    @Override
    public void addChild(UINode child) {
        rootNode.addChild(child);
    }

    /**
     * The Div reuses the cell's ref and has this cell as parent, and the render manager uses it as
     * root. Every child added to the cell therefore lands in that manager's tree.
     */
    public MUSCell(@IntRange(from = 0) int ref) {
        super(ref);
        rootNode = new Div(ref);
        rootNode.setParentNode(this);
        nodeTree = new MUSRenderManager();
        nodeTree.setRootNode(rootNode);
    }
}
