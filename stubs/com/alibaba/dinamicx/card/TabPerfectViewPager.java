// Stand-in for TabPerfectViewPager from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

public class TabPerfectViewPager {
    public Object tabCell;
    public com.alibaba.dinamicx.container.ContainerEngine getTabEngine(int a0) {
        return null;
    }
    public boolean getCurrentItem() {
        return false;
    }
    public void needRefresh() {
    }
    public com.alibaba.dinamicx.nested.NestedRecyclerView getAdapter() {
        return null;
    }
    public void resetState() {
    }

    public static class TabAdapter {
    }
}
