/*
 * Keeps two child lists for one UINodeGroup: main, used on the main thread, and background, used
 * by other threads once the instance's UI is ready. get() picks the list by calling thread, and
 * the first background access after UI ready copies main into background. background.commit sends
 * its mutations to the listener set here, which applies them to main, so background edits reach
 * main only through commit.
 */
package com.taobao.android.weex_uikit.ui;

import androidx.annotation.NonNull;

import com.taobao.android.weex_framework.util.MUSThreadUtil;

import java.util.List;

/**
 * make children work in two threads.
 * */
class UIChildrenHolder {

    /**
     * Set after the first cloneInto so later background calls reuse the background list without
     * copying again.
     */
    private boolean copied = false;

    @NonNull private UINodeGroup parent;
    @NonNull private UINodeChildren main;
    @NonNull private UINodeChildren background;

    public UIChildrenHolder(@NonNull UINodeGroup parent) {
        this.parent = parent;
        this.main = new UINodeChildren(parent);
        this.background = new UINodeChildren(parent);
        this.background.setCommitListener(new IChildrenCommitListener() {
            @Override
            public void onCommit(UINodeChildren.UpdateData mutations) {
                UIChildrenHolder.this.main.apply(mutations);
            }
        });
    }

    void addChild(UINode child) {
        get().addChild(child);
    }

    public void commit(List<Runnable> onCommit) {
        this.background.commit(onCommit);
    }

    public UINodeChildren get() {
        if (MUSThreadUtil.isMainThread()) {
            return this.main;
        }
        // Before the UI is ready, non-main threads also read and edit main directly.
        if (((UINode)parent).getInstance().isUIReady()) {
            if (!copied) {
                this.main.cloneInto(this.background);
                copied = true;
            }
            return this.background;
        }else {
            return this.main;
        }
    }

    UINode getChildAt(int i) {
        return get().getChildAt(i);
    }

    int indexOf(UINode child) {
        return get().indexOf(child);
    }

    void moveNode(int index, int newIndex) {
        get().moveNode(index, newIndex);
    }

    void removeChildAt(int i) {
        get().removeChild(i);
    }

    int size() {
        return get().size();
    }

    void addChild(int at, UINode node) {
        get().addChild(at, node);
    }

    interface IChildrenCommitListener {
        void onCommit(UINodeChildren.UpdateData mutations);
    }

    interface IChildVisitor {
        void onVisit(UINode child);
    }
}
