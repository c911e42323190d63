// Stand-in for DXContainerRootView from the maker's SDK (com.alibaba.dinamicx): only the members the app calls.
package com.alibaba.dinamicx;

public class DXContainerRootView {
    private Object layoutParamsValue;
    public DXContainerRootView() {
    }
    public DXContainerRootView(android.content.Context a0) {
    }
    public void setLayoutParams(Object a0) {
        this.layoutParamsValue = a0;
    }
    public int getChildCount() {
        return 0;
    }
    public android.view.View getChildAt(int a0) {
        return null;
    }
    public void addView(android.view.View a0) {
    }
}
