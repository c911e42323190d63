/*
 * Decides whether a RecyclerView is at its top, allowing for a first item that can itself scroll
 * vertically, as a nested scrolling child can.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HomeRecycleViewCanScrollUtil {
    private static transient ISurgeon $surgeonFlag;

    public static boolean isScrolledToTop(RecyclerView recyclerView) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{recyclerView});
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a LinearLayoutManager, item positions are not checked and the answer rests on
        // the list alone.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return !recyclerView.canScrollVertically(-1);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // When item 0 is not fully visible, or no item is and
        // findFirstCompletelyVisibleItemPosition returns NO_POSITION, the list can count as at its
        // top only when item 0 is the sole visible item.
        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            // 不可见第一个或布局正在计算中，不需要去嵌套筛选
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Passes only when the first and last visible positions are both 0; for example, first
            // 0 and last 2 returns false.
            if (firstVisiblePosition != 0 || firstVisiblePosition != linearLayoutManager.findLastVisibleItemPosition()) {
                return false;
            }
            View childAt = linearLayoutManager.findViewByPosition(0);
            if(childAt == null){
                return false;
            }
            // 仍可见RV的第一个Item，需要进一步判断是否可滑动
            return !(childAt.canScrollVertically(-1) || recyclerView.canScrollVertically(-1));
        }
        // Item 0 is fully visible, so the list itself is at its top and only the item's own scroll
        // state decides.
        View childAt = linearLayoutManager.findViewByPosition(0);
        if(childAt == null){
            return false;
        }
        return !childAt.canScrollVertically(-1);
    }

}
