package com.taobao.trip.commonbusiness.guesslike.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.commonbusiness.guesslike.GuessLikeDataConverter;
import com.taobao.trip.commonbusiness.guesslike.ZenvelixGuessLikeView;
import com.taobao.trip.commonbusiness.guesslike.data.TabModel;
import com.taobao.trip.commonbusiness.guesslike.data.net.GuessLikeData;
import com.taobao.trip.commonbusiness.guesslike.view.NestedRefreshScrollView;
import com.taobao.trip.commonbusiness.guesslike.view.NestedStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the guess-you-like list, one a tab: each shows its tab's cards in two staggered
 * columns. A page whose tab has no cards yet asks the view to load them.
 */
public class GuessLikePageAdapter extends PagerAdapter {

    private static final int SPAN_COUNT = 2;

    private final ZenvelixGuessLikeView mGuessLikeView;
    private final GuessLikeDataConverter mConverter;
    private final List<TabModel> mTabs = new ArrayList<>();
    private final SparseArray<RecyclerView> mPages = new SparseArray<>();
    private NestedRefreshScrollView mNestedScrollView;

    /** viewPager is the pager that shows these pages. */
    public GuessLikePageAdapter(ViewPager viewPager, ZenvelixGuessLikeView guessLikeView, GuessLikeDataConverter converter) {
        mGuessLikeView = guessLikeView;
        mConverter = converter;
    }

    /** The scroll view that holds the pager; the pages' lists scroll inside it. */
    public void setNestedScrollView(NestedRefreshScrollView scrollView) {
        mNestedScrollView = scrollView;
    }

    /** Replaces the tabs and their first cards. */
    public void setTabDataList(List<GuessLikeData.TabData> tabDataList, String spmCPoint) {
        mTabs.clear();
        mTabs.addAll(mConverter.convertTabData(tabDataList, spmCPoint));
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setAdapter(null);
        }
        mPages.clear();
        notifyDataSetChanged();
    }

    public TabModel getTabData(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    /** The position of the tab with the id, or -1. */
    public int findTabIdIndex(String tabId) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (tabId != null && tabId.equals(mTabs.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the tab's cards again on its page, e.g. after a failed load. */
    public void refreshData(int index) {
        TabModel tab = getTabData(index);
        RecyclerView page = mPages.get(index);
        if (tab != null && page != null && page.getAdapter() instanceof GuessLikeListAdapter) {
            ((GuessLikeListAdapter) page.getAdapter()).setData(tab.dataList);
        }
    }

    /** Adds the loaded cards to the end of the tab's list. */
    public void addListData(String tabId, List<GuessLikeData.ItemData> items, String spmCPoint) {
        int index = findTabIdIndex(tabId);
        TabModel tab = getTabData(index);
        if (tab == null) {
            return;
        }
        List<GuessLikeListAdapter.BaseHolderData> cards = mConverter.convertListData(items, spmCPoint, index);
        if (tab.dataList == null) {
            tab.dataList = new ArrayList<>();
        }
        tab.dataList.addAll(cards);
        refreshData(index);
    }

    /** Scrolls every page's list back to its top. */
    public void clearAllOffset() {
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).scrollToPosition(0);
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(container.getContext());
        page.setLayoutManager(new NestedStaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        page.setNestedScrollingEnabled(mNestedScrollView != null);
        GuessLikeListAdapter adapter = new GuessLikeListAdapter(container.getContext(), page);
        page.setAdapter(adapter);
        TabModel tab = mTabs.get(position);
        adapter.setData(tab.dataList);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPages.put(position, page);
        if (tab.dataList == null || tab.dataList.isEmpty()) {
            mGuessLikeView.requestTabData(tab.id);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (mPages.get(position) == object) {
            mPages.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
