/*
 * Lets a home tab page report scroll-top state and expose its scrolling view.
 */
package com.taobao.trip.home.innertab;

import android.view.View;

import androidx.annotation.Nullable;

public interface HomeTabInterface {

    //支持滑动冲突判断
    boolean isChildScrollToTop();

    //提供页面关联滑动view
    @Nullable
    View getListView();

}
