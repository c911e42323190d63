/*
 * Runs when a DinamicX template locates a view. When the type argument names the calendar select
 * view and the view is a CalendarRecyclerView, it gives that view the fragment's calendar
 * presenter. The fragment is held weakly and is checked before use.
 */
package com.taobao.trip.destination.ui.travelguide.dxhandlers;

import android.view.View;

import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.destination.ui.dynamicx.calendar.CalendarRecyclerView;
import com.taobao.trip.destination.ui.travelguide.GuideBookHomeFragment;
import com.taobao.trip.fliggydinamicx.protocol.FliggyFindCallBack;

import java.lang.ref.WeakReference;

public class GuideBookFindHandler implements FliggyFindCallBack.IBindCallBack {

    private WeakReference<GuideBookHomeFragment> fragmentRef;

    public GuideBookFindHandler(GuideBookHomeFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onFind(DXEvent event, Object[] args, View view) {
        // Empty arguments or a null first element are ignored.
        if (args.length != 0 && args[0] != null) {
            String type = String.valueOf(args[0]);
            if (!"ZenvelixDXCalendarSelectView".equals(type)) {
                return ;
            }
            // A matching type on any other view class is ignored.
            if (view instanceof CalendarRecyclerView) {
                GuideBookHomeFragment fragment = fragmentRef.get();
                // Leaves the view without a presenter if the fragment was collected or has no
                // calendar presenter yet.
                if (fragment == null || fragment.getCalendarPresenter() == null) {
                    return;
                }
                CalendarRecyclerView calendarRecyclerView = (CalendarRecyclerView) view;
                calendarRecyclerView.setNetPresenter(fragment.getCalendarPresenter());
            }
        }
    }


}
