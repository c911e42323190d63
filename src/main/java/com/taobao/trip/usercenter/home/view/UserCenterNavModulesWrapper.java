/*
 * Holds one navigation view at a time, picked by the entry count. resetNavModules swaps in a fresh
 * view and nulls the other field, and setNavigationModuleData passes the list to whichever one is
 * present.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;

import java.util.List;

/**
 * The navigation entries of the user center card: one row for most counts, a 2x2 grid for four
 * entries.
 */
public class UserCenterNavModulesWrapper extends FrameLayout {
    private UserCenterNavModules rowModules;
    private UserCenterNavModules2x2 gridModules;

    public UserCenterNavModulesWrapper(Context context, int size) {
        super(context);
        resetNavModules(size);
    }

    /**
     * Rebuilds the entries for a new number of icons.
     */
    public void resetNavModules(int size) {
        removeAllViews();
        View modules;
        // Only a count of exactly 4 picks the grid: 4 gives the 2x2 view, while 3 or 5 give the
        // row.
        if (size == 4) {
            gridModules = new UserCenterNavModules2x2(getContext());
            rowModules = null;
            modules = gridModules;
        } else {
            rowModules = new UserCenterNavModules(getContext());
            gridModules = null;
            modules = rowModules;
        }
        // The new view gets no data from the old one, so callers pass the list again after a
        // reset.
        addView(modules, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setNavigationModuleData(List<UserCenterHomeData.NavigationModuleListBean> data) {
        if (gridModules != null) {
            gridModules.setNavigationModuleData(data);
        } else if (rowModules != null) {
            rowModules.setNavigationModuleData(data);
        }
    }
}
