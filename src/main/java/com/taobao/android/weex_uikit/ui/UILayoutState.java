/*
 * Holds the UINodes mounted under one MUSRenderManager in up to four lists, ordered by the top,
 * bottom, left and right edges of their global visible rects. Only the top list is always filled;
 * the other three are filled, and sort() does any work, only when the attached tree has precise
 * expose enabled. The dirty and shouldResort flags let callers skip work. setAttachedTree must be
 * called before addChild, removeChild or sort, which read the tree.
 */
package com.taobao.android.weex_uikit.ui;

import androidx.annotation.MainThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UILayoutState {

    /**
     * Always holds every added child, in insertion order until sort() runs with precise expose on;
     * getChildAt and getChildCount read this list.
     */
    private final ArrayList<UINode> mountableOutputTops = new ArrayList<>(1);

    private final ArrayList<UINode> mountableOutputBottoms = new ArrayList<>(1);

    private final ArrayList<UINode> mountableOutputLefts = new ArrayList<>(1);

    private final ArrayList<UINode> mountableOutputRights = new ArrayList<>(1);

    private MUSRenderManager attachedTree;
    /** set when the children need to be resorted */
    private boolean shouldResort = true;

    /**
     * Starts true; set by removeChild and, only with precise expose on, by addChild, and cleared
     * only by unsetDirty.
     */
    private boolean dirty = true;

    @MainThread
    public void addChild(UINode child) {
        // The node's added flag mirrors membership in these lists; removeChild clears it.
        child.added = true;
        mountableOutputTops.add(child);
        // Without precise expose the edge lists stay empty and adding neither marks dirty nor
        // requests a resort.
        if (attachedTree.isPreciseExposeEnabled()){
            mountableOutputBottoms.add(child);
            mountableOutputLefts.add(child);
            mountableOutputRights.add(child);
            shouldResort = true;
            dirty();
        }
    }

    void dirty() {
        this.dirty = true;
    }


    public MUSRenderManager getAttachedTree() {
        return attachedTree;
    }

    public UINode getChildAt(int index) {
        return mountableOutputTops.get(index);
    }

    public int getChildCount() {
        return mountableOutputTops.size();
    }

    public List<UINode> getMountableOutputBottoms() {
        return mountableOutputBottoms;
    }

    public List<UINode> getMountableOutputLefts() {
        return mountableOutputLefts;
    }

    public List<UINode> getMountableOutputRights() {
        return mountableOutputRights;
    }

    public List<UINode> getMountableOutputTops() {
        return mountableOutputTops;
    }

    boolean isDirty() {
        return dirty;
    }

    void markResort() {
        shouldResort = true;
    }

    @MainThread
    public void removeChild(UINode child) {
        child.added = false;
        // ArrayList.remove drops only the first equal entry; removal requests no resort since the
        // remaining order is unchanged.
        mountableOutputTops.remove(child);
        if (attachedTree.isPreciseExposeEnabled()){
            mountableOutputBottoms.remove(child);
            mountableOutputLefts.remove(child);
            mountableOutputRights.remove(child);
        }
        dirty();
    }

    public void setAttachedTree(MUSRenderManager attachedTree) {

        this.attachedTree = attachedTree;
    }

    public void sort() {
        if (!attachedTree.isPreciseExposeEnabled()){
            return ;
        }
        if (!shouldResort) {
            return;
        }
        shouldResort = false;
        // With zero or one child nothing is sorted, but shouldResort is still cleared.
        if (mountableOutputTops.size() <= 1) {
            return;
        }
        // Collections.sort is stable, so nodes sharing an edge keep their insertion order; tops
        // 40, 10, 40 sort to 10, 40, 40 with the two 40s in their original order.
        Collections.sort(mountableOutputTops, TOP_COMPARATOR);
        Collections.sort(mountableOutputBottoms, BOTTOM_COMPARATOR);
        Collections.sort(mountableOutputLefts, LEFT_COMPARATOR);
        Collections.sort(mountableOutputRights, RIGHT_COMPARATOR);
    }

    void unsetDirty() {
        this.dirty = false;
    }


    private static final Comparator<UINode> TOP_COMPARATOR = new Comparator<UINode>() {
        @Override
        public int compare(UINode left, UINode right) {
            int lTop = left.getGlobalVisibleRect().top;
            int rTop = right.getGlobalVisibleRect().top;
            // Orders ascending by edge; comparing tops 30 and 10 gives 20, so the node at 10 sorts
            // first.
            return lTop == rTop ? 0 : lTop - rTop;
        }
    };

    private static final Comparator<UINode> BOTTOM_COMPARATOR = new Comparator<UINode>() {
        @Override
        public int compare(UINode left, UINode right) {
            int lBottom = left.getGlobalVisibleRect().bottom;
            int rBottom = right.getGlobalVisibleRect().bottom;
            return lBottom == rBottom ? 0 : lBottom - rBottom;
        }
    };

    private static final Comparator<UINode> LEFT_COMPARATOR = new Comparator<UINode>() {
        @Override
        public int compare(UINode left, UINode right) {
            int lLeft = left.getGlobalVisibleRect().left;
            int rLeft = right.getGlobalVisibleRect().left;
            return lLeft == rLeft ? 0 : lLeft - rLeft;
        }
    };

    private static final Comparator<UINode> RIGHT_COMPARATOR = new Comparator<UINode>() {
        @Override
        public int compare(UINode left, UINode right) {
            int lRight = left.getGlobalVisibleRect().right;
            int rRight = right.getGlobalVisibleRect().right;
            return lRight == rRight ? 0 : lRight - rRight;
        }
    };

}
