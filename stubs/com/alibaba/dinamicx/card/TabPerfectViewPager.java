// Stand-in for TabPerfectViewPager from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.dinamicx.nested.NestedRecyclerView;

/** The pager of a tab container: each page is one tab's list. */
public class TabPerfectViewPager extends ViewPager {
    public TabCell tabCell;
    public TabPerfectViewPager(Context context) {
        super(context);
    }

    public TabPerfectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab pages' engines are built by the nested list, not by the pager: none is here. */
    public com.alibaba.dinamicx.container.ContainerEngine getTabEngine(int index) {
        return null;
    }

    /** The tab cell changed: the pages are built again. */
    public void needRefresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Puts the pager back to its first page. */
    public void resetState() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            setCurrentItem(0, false);
        }
    }

    /** The pages of the tabs; it knows the list of the tab on show. */
    public abstract static class TabAdapter extends PagerAdapter {
        public abstract NestedRecyclerView getCurrentRecyclerView();
    }
}
