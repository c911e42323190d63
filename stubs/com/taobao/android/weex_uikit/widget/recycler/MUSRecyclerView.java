// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.widget.recycler (com.taobao.android.weex_uikit.widget.recycler): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.taobao.android.weex_uikit.ui.UINode;

/**
 * Each update method is empty; getNestedRecyclerView returns this view itself and
 * getScrollManagerInstance returns null.
 */
public class MUSRecyclerView extends RecyclerView {
    public MUSRecyclerView(Context p0) {
        super(p0);
    }

    public void mount(UINode p0) {
        
    }
    public void setWaterfallEventListener(UINode p0) {
        
    }
    public void updateColumnWidth(int p0) {
        
    }
    public void updateColumnCount(int p0) {
        
    }
    public void updateColumnGap(int p0) {
        
    }
    public void updateRowGap(int p0) {
        
    }
    public void updateLeftGap(int p0) {
        
    }
    public void updateRightGap(int p0) {
        
    }
    public void commitAttrs() {
        
    }
    public void updateDataSource(Object p0) {
        
    }
    public void unmount() {
        
    }
    public void batchEnd() {
        
    }
    public MUSRecyclerView getNestedRecyclerView() {
        return this;
    }
    public void showNoMore(String p0) {
        
    }
    public ScrollManager getScrollManagerInstance() {
        return null;
    }
    public void onResume() {
        
    }
    public void onPause() {
        
    }
}
