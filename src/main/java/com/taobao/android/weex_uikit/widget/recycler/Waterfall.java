/*
 * A UI node that keeps its own ordered child list and is shown as a MUSRecyclerView waterfall.
 * Plain setters store layout values and the data source as attributes; onMount reads them back
 * into the view and commits them, while the refresh setters push new values straight to a mounted
 * view. After batch tasks are collected, a main-thread task swaps integer entries in the data
 * source for the children they index, then calls batchEnd. Scroll, sticky and end-reached
 * callbacks from the view are re-fired as node events.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.ui.MUSMethod;
import com.taobao.android.weex_framework.ui.MUSNodeProp;
import com.taobao.android.weex_framework.ui.UINodeCreator;
import com.taobao.android.weex_framework.util.MUSSizeUtil;
import com.taobao.android.weex_framework.util.RunnableEx;
import com.taobao.android.weex_uikit.ui.UINode;
import com.taobao.android.weex_uikit.ui.UINodeType;
import com.taobao.android.weex_uikit.widget.recycler.listener.WaterfallEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Waterfall extends UINode implements WaterfallEventListener {

    private static final String KEY_DATA_SOURCE = "dataSource";
    private static final String KEY_COLUMN_WIDTH = "columnWidth";
    private static final String KEY_COLUMN_COUNT = "columnCount";
    private static final String KEY_COLUMN_GAP = "columnGap";
    private static final String KEY_ROW_GAP = "rowGap";
    private static final String KEY_LEFT_GAP = "leftGap";
    private static final String KEY_RIGHT_GAP = "rightGap";
    /**
     * Every child add, insert, remove, move, lookup, index and count in this class goes through
     * this list.
     */
    private List<UINode> children = new ArrayList<>();
    private static final String EVENT_END_REACHED = "endreached";
    private static final String EVENT_SCROLL = "scroll";
    private static final String EVENT_STICKY_CHANGE = "stickychange";

    public Waterfall(int nodeId) {
        super(nodeId);
    }


    @Override
    public void addChild(UINode child) {
        children.add(child);
    }


    @Override
    public UINode findNodeById(int id) {
        // The base lookup runs first; only if it finds nothing is each child's subtree searched in
        // list order, and the first match wins.
        UINode node = super.findNodeById(id);
        if (node == null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                node = children.get(i).findNodeById(id);
                if (node != null) {
                    return node;
                }
            }
        }
        return node;
    }


    @Override
    public UINode getChildAt(int index) {
        return children.get(index);
    }


    @Override
    public int getChildCount() {
        return children.size();
    }


    @Override
    public UINodeType getNodeType() {
        return UINodeType.VIEW;
    }


    @Override
    public int indexOf(UINode child) {
        return children.indexOf(child);
    }


    @Override
    public void moveNode(int fromIndex, int toIndex) {
        if (fromIndex == toIndex) {
            return;
        }
        List<UINode> temp = children;
        // Only fromIndex is range-checked here; a bad toIndex surfaces from List.add as
        // IndexOutOfBoundsException.
        if (fromIndex >= temp.size() || fromIndex < 0) {
            throw new IllegalStateException(new StringBuilder("moveChild from parent index out of bounds, parent: ")
                    .append(this.toString())
                    .append(", fromIndex: ").append(fromIndex).toString());
        }
        UINode child = temp.remove(fromIndex);
        // Removing first shifts later items down by one, so the target drops by one. Example:
        // [A,B,C,D] moving 0 to 3 removes A, giving [B,C,D], then inserts at 2, giving [B,C,A,D];
        // moving 3 to 1 gives [A,D,B,C].
        if (fromIndex < toIndex) {
            temp.add(toIndex - 1, child);
        } else {
            temp.add(toIndex, child);
        }
    }


    @Override
    protected void onActivityPause() {
        // The instanceof check also skips the call when nothing is mounted, since null fails it.
        if (getMountContent() instanceof MUSRecyclerView) {
            getMountContent().onPause();
        }
    }

    @Override
    protected void onActivityResume() {
        if (getMountContent() instanceof MUSRecyclerView) {
            getMountContent().onResume();
        }
    }

    @Override
    protected Object onCreateMountContent(Context context) {
        // The mount content is always a MUSRecyclerView, which onMount and onUnmount cast to.
        return new MUSRecyclerView(context);
    }


    @Override
    public void onEndReached() {
        // The end-reached event carries no payload.
        fireEvent(EVENT_END_REACHED, null);
    }

    @Override
    protected void onMount(MUSDKInstance instance, Object view) {
        // The node and its listener are attached before any attribute is pushed. Each stored
        // attribute is applied only if present with the expected boxed type: Float for sizes,
        // which the setters already converted to pixels and which are truncated here (12.7f
        // becomes 12), and Integer for the column count.
        MUSRecyclerView recyclerView = (MUSRecyclerView) view;
        recyclerView.mount(this);
        recyclerView.setWaterfallEventListener(this);
        Object columnWidthObj = getAttribute(KEY_COLUMN_WIDTH);
        if (columnWidthObj instanceof Float) {
            recyclerView.updateColumnWidth((int) ((float) columnWidthObj));
        }
        Object columnCountObj = getAttribute(KEY_COLUMN_COUNT);
        if (columnCountObj instanceof Integer) {
            recyclerView.updateColumnCount((int) columnCountObj);
        }
        Object columnGapObj = getAttribute(KEY_COLUMN_GAP);
        if (columnGapObj instanceof Float) {
            recyclerView.updateColumnGap((int) ((float) columnGapObj));
        }
        Object rowGapObj = getAttribute(KEY_ROW_GAP);
        if (rowGapObj instanceof Float) {
            recyclerView.updateRowGap((int) ((float) rowGapObj));
        }
        Object leftGapObj = getAttribute(KEY_LEFT_GAP);
        if (leftGapObj instanceof Float) {
            recyclerView.updateLeftGap((int) ((float) leftGapObj));
        }
        Object rightGapObj = getAttribute(KEY_RIGHT_GAP);
        if (rightGapObj instanceof Float) {
            recyclerView.updateRightGap((int) ((float) rightGapObj));
        }
        // commitAttrs runs once, after all layout values, and before the data source is set.
        recyclerView.commitAttrs();
        // If the data source was never set, null is passed on.
        JSONArray dataSource = (JSONArray) getAttribute(KEY_DATA_SOURCE);
        recyclerView.updateDataSource(dataSource);
    }

    @Override
    public void onScroll(int x, int y) {
        // The scroll event payload is {x, y}, taken from the view's callback.
        JSONObject event = new JSONObject();
        event.put("x", x);
        event.put("y", y);
        fireEvent(EVENT_SCROLL, event);
    }

    @Override
    public void onStickyChange(int position, boolean isStick) {
        // The sticky-change payload holds the sticky flag and the row index.
        JSONObject event = new JSONObject();
        event.put("sticky", isStick);
        event.put("index", position);
        fireEvent(EVENT_STICKY_CHANGE, event);
    }

    @Override
    protected void onUnmount(MUSDKInstance instance, Object view) {
        MUSRecyclerView recyclerView = (MUSRecyclerView) view;
        recyclerView.unmount();
    }

    @Override
    protected void postCollectBatchTask(@NonNull List<Runnable> tasks) {
        // The base tasks come first, then each child's tasks, and this node's task goes last. Its
        // data-source swap therefore runs after the children's work in the same list.
        super.postCollectBatchTask(tasks);
        for (UINode child : children) {
            child.collectBatchTasks(tasks);
        }
        tasks.add(new RunnableEx() {
            @Override
            public void safeRun() {
                final MUSRecyclerView recyclerView = getMountContent();
                // This is checked when the task runs, not when it is collected; if the node is
                // unmounted or has no instance by then, the swap and batchEnd are skipped.
                if (recyclerView != null && getInstance() != null) {
                    getInstance().postTaskToMain(new RunnableEx() {
                        @Override
                        public void safeRun() {
                            JSONArray dataSource = (JSONArray) getAttribute(KEY_DATA_SOURCE);
                            // The stored data source array is changed in place, so entries swapped
                            // on an earlier batch are already UINodes and are skipped on the next
                            // one.
                            attachUINode(dataSource);
                            recyclerView.batchEnd();
                        }
                    });
                }
            }
        });
    }

    @MUSNodeProp(name = KEY_COLUMN_COUNT, refresh = true)
    public void refreshColumnCount(int columnCount) {
        // Column count is passed through unchanged, with no unit conversion.
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            recyclerView.updateColumnCount(columnCount);
        }
    }

    @MUSNodeProp(name = KEY_COLUMN_GAP, refresh = true)
    public void refreshColumnGap(int columnGap) {
        // A refresh setter writes straight to the mounted view and does nothing when unmounted.
        // Integer gaps are converted from rpx to pixels, then truncated.
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            columnGap = (int) MUSSizeUtil.attrFloatRpxToPixel(columnGap);
            recyclerView.updateColumnGap(columnGap);
        }
    }

    @MUSNodeProp(name = KEY_COLUMN_WIDTH, refresh = true)
    public void refreshColumnWidth(float columnWidth) {
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            int columnWidthPx = (int) MUSSizeUtil.attrFloatRpxToPixel(columnWidth);
            recyclerView.updateColumnWidth(columnWidthPx);
        }
    }

    @MUSNodeProp(name = KEY_DATA_SOURCE, refresh = true)
    public void refreshDataSource(JSONArray dataSource) {
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            recyclerView.updateDataSource(dataSource);
        }
    }

    @MUSNodeProp(name = KEY_LEFT_GAP, refresh = true)
    public void refreshLeftGap(float leftGap) {
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            int leftGapPx = (int) MUSSizeUtil.attrFloatRpxToPixel(leftGap);
            recyclerView.updateLeftGap(leftGapPx);
        }
    }

    @MUSNodeProp(name = KEY_RIGHT_GAP, refresh = true)
    public void refreshRightGap(float rightGap) {
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            int rightGapPx = (int) MUSSizeUtil.attrFloatRpxToPixel(rightGap);
            recyclerView.updateRightGap(rightGapPx);
        }
    }

    @MUSNodeProp(name = KEY_ROW_GAP, refresh = true)
    public void refreshRowGap(int rowGap) {
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            rowGap = (int) MUSSizeUtil.attrFloatRpxToPixel(rowGap);
            recyclerView.updateRowGap(rowGap);
        }
    }


    @Override
    public void removeChildAt(int index) {
        children.remove(index);
    }

    @MUSNodeProp(name = KEY_COLUMN_COUNT)
    public void setColumnCount(int columnCount) {
        // The plain setters only store values for onMount to read. Column count and data source
        // are stored as given, while sizes are stored already in pixels as Float, matching the
        // instanceof checks in onMount.
        setAttribute(KEY_COLUMN_COUNT, columnCount);

    }

    @MUSNodeProp(name = KEY_COLUMN_GAP)
    public void setColumnGap(float columnGap) {
        columnGap = MUSSizeUtil.attrFloatRpxToPixel(columnGap);
        setAttribute(KEY_COLUMN_GAP, columnGap);
    }

    @MUSNodeProp(name = KEY_COLUMN_WIDTH)
    public void setColumnWidth(float columnWidth) {
        columnWidth = MUSSizeUtil.attrFloatRpxToPixel(columnWidth);
        setAttribute(KEY_COLUMN_WIDTH, columnWidth);

    }

    @MUSNodeProp(name = KEY_DATA_SOURCE)
    public void setDataSource(JSONArray dataSource) {
        setAttribute(KEY_DATA_SOURCE, dataSource);
    }

    @MUSNodeProp(name = KEY_LEFT_GAP)
    public void setLeftGap(float leftGap) {
        leftGap = MUSSizeUtil.attrFloatRpxToPixel(leftGap);
        setAttribute(KEY_LEFT_GAP, leftGap);
    }

    @MUSNodeProp(name = KEY_RIGHT_GAP)
    public void setRightGap(float rightGap) {
        rightGap = MUSSizeUtil.attrFloatRpxToPixel(rightGap);
        setAttribute(KEY_RIGHT_GAP, rightGap);
    }

    @MUSNodeProp(name = KEY_ROW_GAP)
    public void setRowGap(float rowGap) {
        rowGap = MUSSizeUtil.attrFloatRpxToPixel(rowGap);
        setAttribute(KEY_ROW_GAP, rowGap);
    }

    @MUSMethod(uiThread = true)
    public void showNoLoadMore(String text) {
        // The adapter of the second entry in the scroll manager's touch list is preferred when
        // that entry and its adapter still exist. Otherwise the text goes to this view's
        // showNoMore; the early return keeps both from applying.
        MUSRecyclerView recyclerView = getMountContent();
        if (recyclerView != null) {
            if (recyclerView.getNestedRecyclerView().getScrollManagerInstance() != null) {
                ScrollManager scrollManagerInstance =
                        recyclerView.getNestedRecyclerView().getScrollManagerInstance();
                if (scrollManagerInstance.getTouchRvList() != null
                        && scrollManagerInstance.getTouchRvList().size() > 1) {
                    WeakReference<MusNestedRecyclerView> weakReference =
                            (WeakReference<MusNestedRecyclerView>) scrollManagerInstance.getTouchRvList().get(1);
                    if (weakReference != null) {
                        MusNestedRecyclerView rv = weakReference.get();
                        if (rv != null) {
                            RecyclerAdapter adapter = (RecyclerAdapter) rv.getAdapter();
                            if (adapter != null) {
                                adapter.showNoMoreText(text);
                                return;
                            }
                        }
                    }
                }
            }
            recyclerView.showNoMore(text);
        }
    }

    // Replaces child indexes in the data source with the matching child nodes
    private void attachUINode(JSONArray dataSource) {
        // Entries that are Integers within the children's range become the child at that index;
        // every other entry stays as it is. Example: with children [A,B], [1, "x", 5, 0] becomes
        // [B, "x", 5, A].
        if (dataSource == null) {
            return;
        }
        // Replacements are gathered first, keyed by data-source position, and written only after
        // the scan ends.
        HashMap<Integer, UINode> targets = new HashMap<>();
        int index = 0;
        for (Object object : dataSource) {
            if (object instanceof Integer) {
                Integer targetIndex = (Integer) object;
                if (targetIndex < children.size() && targetIndex >= 0) {
                    targets.put(index, children.get(targetIndex));
                }
            }
            index++;
        }
        Set<Integer> keys = targets.keySet();
        for (Integer key : keys) {
            dataSource.set(key, targets.get(key));
        }

    }

    @Override
    public void addChild(int index, UINode child) {
        // An index outside 0..size throws from List.add.
        children.add(index, child);
    }

    public static class WaterfallCreator implements UINodeCreator<Waterfall> {

        @Override
        public Waterfall create(MUSDKInstance instance, int ref, @Nullable MUSProps props, @Nullable MUSProps extra) {
            // Props and extra are ignored; the ref becomes the node id.
            return new Waterfall(ref);
        }
    }
}
