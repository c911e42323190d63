/*
 * Horizontal RecyclerView for the calendar strip that forwards item selections from
 * CalendarAdapter to CalendarPresenter and restores scroll state when data is bound. On a
 * selection it asks the presenter to load the month, then saves the first fully visible position
 * and its pixel offset in the presenter. setViewCompont reads that saved position back, scrolls to
 * it, and hands data, colors and the selected index to the adapter. Without setNetPresenter,
 * selections are ignored and the selected index comes only from item ids.
 */
package com.taobao.trip.destination.ui.dynamicx.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

public class CalendarRecyclerView extends RecyclerView implements CalendarAdapter.ICalendarSelect {
    private CalendarAdapter adapter;
    private Context hostContext;
    private JSONArray data;
    private CalendarPresenter presenter;
    private LinearLayoutManager layoutManager;

    public CalendarRecyclerView(Context context) {
        this(context, null);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = context;
        adapter = new CalendarAdapter(this);
        layoutManager = new LinearLayoutManager(hostContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    @Override
    public void calendarItemSelect(int month, int pendingKey, int selectedIndex) {
        if (presenter != null) {
            presenter.selectDate(month, pendingKey, selectedIndex);
            int[] scrollPosition = findScrollPosition(layoutManager);
            presenter.setScrollPosition(scrollPosition);
        }
    }

    // First fully visible item position and the start offset of the first fully visible child
    private int[] findScrollPosition(LinearLayoutManager layoutManager) {
        // Slot 0 holds an adapter position and slot 1 a pixel start offset, matching the two
        // arguments of scrollToPositionWithOffset in setViewCompont.
        int[] position = new int[2];
        position[0] = layoutManager.findFirstCompletelyVisibleItemPosition();
        OrientationHelper helper = OrientationHelper.createOrientationHelper(layoutManager, OrientationHelper.HORIZONTAL);
        int size = data.size();
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        // With empty data, size is 0, the loop does not run and the offset stays 0.
        int step = size > 0 ? 1 : -1;
        for (int i = 0; i != size; i += step) {
            View child = getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            // The first two checks are implied by the last two, so only a child lying fully inside
            // the padded area is accepted. For example, with start 0 and end 1000, a child
            // spanning 20..220 passes while one spanning -40..160 fails.
            if (childStart < end && childEnd > start && childStart >= start && childEnd <= end) {
                position[1] = childStart;
                break;
            }
        }
        return position;
    }

    @Override
    public void scrollyToVisiblePostion(int position) {
        smoothScrollToPosition(position);
        getScrollX();
    }

    public void setNetPresenter(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    public void setViewCompont(final JSONArray data, String colors, final int selectedId) {
        this.data = data;
        // A selection held by the presenter takes precedence. Only when it is -1 is the list
        // searched for the item whose "id" equals selectedId; an unreadable entry is logged and
        // skipped.
        int selectedIndex = presenter != null ? presenter.getSelectedIndex() : -1;
        if (selectedIndex == -1) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    JSONObject item = data.getJSONObject(i);
                    if (item.getIntValue("id") == selectedId) {
                        selectedIndex = i;
                        break;
                    }
                } catch (Exception e) {
                    UniApi.getLog().e("CalendarRecyclerView", e);
                }
            }
        }
        final int target = selectedIndex;
        adapter.setColors(colors);
        int[] scrollPosition = null;
        if (presenter != null)
            scrollPosition = presenter.getScrollPosition();
        // A saved position restores the previous scroll exactly. Otherwise the item before the
        // selection is put at the left edge: selectedIndex 3 scrolls to position 2 with offset 0,
        // while 0 or -1 leave the scroll unchanged.
        if (scrollPosition != null) {
            layoutManager.scrollToPositionWithOffset(scrollPosition[0], scrollPosition[1]);
        } else {
            if (selectedIndex - 1 >= 0)
                layoutManager.scrollToPositionWithOffset(selectedIndex - 1, 0);
        }
        adapter.setData(data);
        adapter.setSelectIndex(selectedIndex);
        // scroll the selected item into view when it is not fully visible
        post(new Runnable() {
            @Override
            public void run() {
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if ((lastVisibleItemPosition >= 0 && target > lastVisibleItemPosition) || (firstVisibleItemPosition >= 0 && target < firstVisibleItemPosition)) {
                    scrollToPosition(target);
                }
            }
        });
    }

}
