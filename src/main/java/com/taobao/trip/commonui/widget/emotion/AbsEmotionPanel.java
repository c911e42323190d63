/*
 * Subclasses supply data and sizes through the abstract methods and must call initView before the
 * panel is used. initView replaces any children with a ViewPager, sized to fit the fullest page,
 * and an ImageView for the dots. The pager asks PagesAdapter for getPageSize() pages. makeGrid
 * builds each page as a GridView from getEmotionItems(page), and each cell comes from
 * getGridItemView, forced to the column width and height. Each page change redraws the dots
 * through showNavigator, which gets a bitmap from EmotionUtils.drawNavigator and hides the dots
 * when there is at most one page.
 */
package com.taobao.trip.commonui.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvelix.fast.R;

import java.util.ArrayList;

/**
 * A panel of items in pages that are swiped sideways: each page is a grid, and a row of dots
 * below tells the page shown. Subclasses give the pages' items, the grid's shape, each cell's
 * view and what a tap on a cell does; initView builds the panel from them.
 */
public abstract class AbsEmotionPanel<T> extends LinearLayout {

    /**
     * Both stay null until initView runs. showCurrentPage checks pager, but showNavigator assumes
     * navigator already exists.
     */
    private ViewPager pager;
    private ImageView navigator;

    public AbsEmotionPanel(Context context) {
        super(context);
    }

    public AbsEmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract ArrayList<T> getEmotionItems(int page);

    protected abstract AdapterView.OnItemClickListener getGridItemClickListener(int page);

    protected abstract int getGridViewColumnHeight();

    protected abstract int getGridViewColumnWidth();

    protected abstract int getGridViewNumColumns();

    protected abstract int getMaxPageItemNumber();

    /** The cell at position of page; viewType is the number of cells on the page. */
    protected abstract View getGridItemView(int page, int position, int viewType, View convertView, T item);

    protected abstract int getPageSize();

    protected void initView(Context context) {
        // Clearing first lets initView run again without stacking a second pager and dot row.
        removeAllViews();
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // Rounds up to the rows a full page needs: 20 items in 7 columns gives (20 + 6) / 7 = 3
        // rows, so the pager is 3 row heights tall. Math.max avoids dividing by zero when the
        // column count is 0.
        int rows = (getMaxPageItemNumber() + getGridViewNumColumns() - 1) / Math.max(1, getGridViewNumColumns());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, rows * getGridViewColumnHeight()));
        navigator = new ImageView(context);
        LayoutParams navigatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        navigatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(navigator, navigatorParams);
        pager.setAdapter(new PagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNavigator(position);
            }
        });
        // Draws the dots for the first page, because the listener reports only later selections.
        showNavigator(0);
    }

    /** Shows the page the panel was left on again, with its dot, as the panel opens. */
    public void showCurrentPage() {
        if (pager != null) {
            // false moves to the page without the scroll animation.
            pager.setCurrentItem(pager.getCurrentItem(), false);
            showNavigator(pager.getCurrentItem());
        }
    }

    private void showNavigator(int page) {
        if (getPageSize() > 1) {
            // The pager counts pages from 0, and drawNavigator is given the selected page counted
            // from 1.
            navigator.setImageBitmap(EmotionUtils.drawNavigator(getContext(), getPageSize(), page + 1,
                    R.drawable.bg_indicator_normal, R.drawable.bg_indicator_selected));
            navigator.setVisibility(VISIBLE);
        } else {
            navigator.setVisibility(GONE);
        }
    }

    private GridView makeGrid(final int page) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(getGridViewNumColumns());
        grid.setColumnWidth(getGridViewColumnWidth());
        // Leftover width goes to the gaps between columns, so each column keeps
        // getGridViewColumnWidth.
        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        grid.setGravity(Gravity.CENTER);
        grid.setSelector(android.R.color.transparent);
        // Items are fetched once each time the pager creates this page. A null list gives an empty
        // grid through getCount, so getItem is never reached.
        final ArrayList<T> items = getEmotionItems(page);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public T getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The page's item count is passed as the viewType argument.
                View view = getGridItemView(page, position, getCount(), convertView, getItem(position));
                // Every cell is forced to the column width and height, whatever layout params the
                // subclass set.
                view.setLayoutParams(new AbsListView.LayoutParams(getGridViewColumnWidth(), getGridViewColumnHeight()));
                return view;
            }
        });
        grid.setOnItemClickListener(getGridItemClickListener(page));
        return grid;
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its GridView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView grid = makeGrid(position);
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
