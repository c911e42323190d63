/*
 * Single shared click listener, reached through INSTANCE because the constructor is private, that
 * calls gotoNewPage only when the clicked view is a ZoneToolsItem; other views and null are
 * ignored.
 */
package app.util;

import android.view.View;

import com.taobao.trip.usercenter.home.view.UserCenterMyTools;
import com.taobao.trip.usercenter.home.view.subview.mytools.ZoneToolsItem;

public final class ZoneToolsClickListener implements View.OnClickListener {
    public static final app.util.ZoneToolsClickListener INSTANCE = new app.util.ZoneToolsClickListener();

    private ZoneToolsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = UserCenterMyTools.defaultIndex;
        if (view instanceof ZoneToolsItem) {
            ((ZoneToolsItem) view).gotoNewPage();
        }
    }
}
