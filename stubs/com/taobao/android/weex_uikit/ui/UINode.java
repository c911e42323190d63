// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.ui (com.taobao.android.weex_uikit.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.ui;

import android.content.Context;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_uikit.widget.recycler.MUSRecyclerView;
import java.util.List;

/**
 * Keeps no children or attributes: setters, addChild and lifecycle hooks do nothing, getChildCount
 * and indexOf give 0, findNodeById, getChildAt and getGlobalVisibleRect return this node, and
 * getNodeType and getMountContent return null, overriding the lifecycle base's LAYOUT and stored
 * content.
 */
public class UINode extends UINodeLifecycle {
    private final UINodeInfo nodeInfo = new UINodeInfo();

    /** The node's laid-out size. */
    public UINodeInfo getNodeInfo() {
        return nodeInfo;
    }

    /** Whether the page script listens to the event on this node; no script runs here, so it does not. */
    public boolean hasEvent(String event) {
        return false;
    }

    public Object added;
    public int top;
    public int bottom;
    public int left;
    public int right;

    public UINode() {
    }
    public UINode(int p0) {
    }

    public UINode getGlobalVisibleRect() {
        return this;
    }
    public MUSRecyclerView getMountContent() {
        return null;
    }
    public void fireEvent(String p0, Object p1) {
        
    }
    public Object getAttribute(String p0) {
        return null;
    }
    public void collectBatchTasks(List p0) {
        
    }
    public void setAttribute(String p0, int p1) {
        
    }
    public void setAttribute(String p0, float p1) {
        
    }
    public void setAttribute(String p0, Object p1) {
        
    }
    public MUSDKInstance getInstance() {
        return null;
    }
    public void addChild(UINode p0) {
        
    }
    public UINode findNodeById(int p0) {
        return this;
    }
    public UINode getChildAt(int p0) {
        return this;
    }
    public int getChildCount() {
        return 0;
    }
    public UINodeType getNodeType() {
        return null;
    }
    public int indexOf(UINode p0) {
        return 0;
    }
    public void moveNode(int p0, int p1) {
        
    }
    protected void onActivityPause() {
        
    }
    protected void onActivityResume() {
        
    }
    protected Object onCreateMountContent(Context p0) {
        return null;
    }
    public void onEndReached() {
        
    }
    protected void onMount(MUSDKInstance p0, Object p1) {
        
    }
    public void onScroll(int p0, int p1) {
        
    }
    public void onStickyChange(int p0, boolean p1) {
        
    }
    protected void onUnmount(MUSDKInstance p0, Object p1) {
        
    }
    public void removeChildAt(int p0) {
        
    }
    public void addChild(int p0, UINode p1) {
        
    }
    protected void onBindInstance(UINode p0, MUSDKInstance p1) {
        
    }
    protected void onUpdateLayout(int p0, int p1, int p2, int p3) {
        
    }
    protected void mount(MUSDKInstance p0, Object p1) {
        
    }
    protected void postCollectBatchTask(List<Runnable> p0) {
        
    }
}
