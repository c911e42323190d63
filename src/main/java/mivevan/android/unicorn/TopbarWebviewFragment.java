/*
 * Builds a tabbed page of web pages from its arguments. onCreate turns the config into two
 * parallel lists, urls and titles, and finds the item matching the page's own URL. onCreateView
 * then stacks the title bar, the tab row and a ViewPager2 whose adapter makes one
 * TabWebviewFragment per URL. Tab clicks move the pager, and the pager's page-change callback
 * calls selectTab, which keeps selectedIndex, the tab colours and the title in step; getTitlebar
 * and onScrollChanged do nothing useful until onCreateView has run.
 */
package mivevan.android.unicorn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.widget.NavgationbarView;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.unicorn.adapter.TitleBarImpl;
import mivevan.android.unicorn.interfaces.ITitleBar;
import mivevan.android.unicorn.util.CacheKeyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page made of several web pages under one title bar: the "top_bar_config" argument lists them
 * ("items", each with "url" and "text"), a row of tabs switches between them, and each is a
 * TabWebviewFragment that uses this fragment's title bar. The page the arguments' URL names
 * (matched by the "page_key" arguments) opens first and keeps the page's own arguments.
 */
public class TopbarWebviewFragment extends Fragment {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    /**
     * Parallel lists: an entry is always added to both at once, so index i of each describes the
     * same page; a title may be null.
     */
    private final List<String> urls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * selectedIndex follows the shown tab and is reused when the view is rebuilt on the same
     * instance; initialIndex stays the page that receives this fragment's own arguments.
     */
    private int selectedIndex;
    private int initialIndex;
    private NavgationbarView titleBar;
    private ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle is treated as empty, which ends with no pages since there is no URL
        // either.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Object config = args.getSerializable("top_bar_config");
        String pageKey = args.getString("page_key");
        String currentUrl = args.getString(BaseWebviewFragment.PARAM_URL);
        String currentKey = CacheKeyHelper.getKey(pageKey, currentUrl, false);
        // Anything but a JSONObject config, or one without "items", leaves the loop with nothing
        // to do.
        JSONArray items = config instanceof JSONObject ? ((JSONObject) config).getJSONArray("items") : null;
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String url = item == null ? null : item.getString("url");
            // Entries without a URL are skipped and take no index, e.g. items [a, {}, b] give urls
            // [a, b] with b at index 1.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The current URL and each item URL go through the same getKey call, so the match is
            // on keys, not raw strings; with no match both indexes stay 0, so the first page gets
            // the original arguments.
            if (TextUtils.equals(currentKey, CacheKeyHelper.getKey(pageKey, url, false))) {
                // urls.size() before the add is this item's index; when several items match, the
                // last one wins.
                selectedIndex = initialIndex = urls.size();
            }
            urls.add(url);
            titles.add(item.getString("text"));
        }
        // No usable items: show the page's own URL alone, untitled; its tab row stays hidden since
        // there is only one page.
        if (urls.isEmpty() && !TextUtils.isEmpty(currentUrl)) {
            urls.add(currentUrl);
            titles.add(null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new NavgationbarView(getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView tabScroll = new HorizontalScrollView(getContext());
        tabScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = UiUtils.dip2px(getContext(), 12);
        tabViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            // An untitled tab shows its 1-based position, e.g. the third reads "3".
            tab.setText(TextUtils.isEmpty(titles.get(i)) ? String.valueOf(i + 1) : titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps without animation; the page-change callback then recolours the tabs
                    // via selectTab.
                    viewPager.setCurrentItem(index, false);
                }
            });
            tabViews.add(tab);
            tabRow.addView(tab);
        }
        tabScroll.addView(tabRow);
        tabScroll.setBackgroundColor(Color.WHITE);
        tabScroll.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        root.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager2(getContext());
        viewPager.setId(View.generateViewId());
        // Swiping is off, so only tab clicks change the page.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle childArgs;
                // Only the initial page gets a copy of this fragment's arguments, with its URL
                // overwritten below; the others receive nothing but their URL.
                if (position == initialIndex && getArguments() != null) {
                    childArgs = new Bundle(getArguments());
                } else {
                    childArgs = new Bundle();
                }
                childArgs.putString(BaseWebviewFragment.PARAM_URL, urls.get(position));
                TabWebviewFragment fragment = new TabWebviewFragment();
                fragment.setArguments(childArgs);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // selectTab is called directly as well, so the first colours and title do not depend on
        // whether the pager reports this selection.
        viewPager.setCurrentItem(selectedIndex, false);
        selectTab(selectedIndex);
        return root;
    }

    /**
     * Every tab is recoloured each time; the title changes only for a tab with a non-empty title,
     * so an untitled tab leaves the previous title in place.
     */
    private void selectTab(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        if (titleBar != null && position < titles.size() && !TextUtils.isEmpty(titles.get(position))) {
            titleBar.setTitle(titles.get(position));
        }
    }

    /** The shared title bar of the pages; null before the view is made. */
    public ITitleBar getTitlebar() {
        return titleBar == null ? null : new TitleBarImpl(titleBar);
    }

    /**
     * A page scrolled: the title bar turns opaque over twice its height of scrolling, e.g. with a
     * 100 px bar, 50 px gives 0.25.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (titleBar == null) {
            return;
        }
        // Only the vertical offset t counts. The range has a floor of 1 so a zero-height bar
        // cannot divide by zero; the result is clamped, so a negative t gives 0 and, with a 100 px
        // bar, anything past 200 px gives 1.
        int range = Math.max(1, titleBar.getNavationBarHeight() * 2);
        float offset = Math.max(0f, Math.min(1f, (float) t / range));
        titleBar.setTitleBarRangeOffset(offset);
    }
}
