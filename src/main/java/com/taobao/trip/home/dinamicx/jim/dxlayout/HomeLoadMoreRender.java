/*
 * Builds the home list's load-more footer with blank space below it, sized from the screen height
 * and the tab height.
 */
package com.taobao.trip.home.dinamicx.jim.dxlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.render.LoadMoreRender;
import com.taobao.trip.commonbusiness.fliggycontainer.Utils;

public class HomeLoadMoreRender extends LoadMoreRender {

    public HomeLoadMoreRender(DXContainerEngine engine) {
        super(engine, null);
    }

    @Override
    public View createView(ViewGroup parent, String containerType, Object arg) {
        View view = super.createView(parent, containerType, arg);

        // 加一些尾部空白
        int screenHeight = DXScreenTool.getScreenHeight(view.getContext());
        // The blank height is half the screen or the tab height, whichever is larger. The view is
        // 100 px taller than that, and bottom padding of that height leaves 100 px for the footer
        // content. For example, a 2000 px screen with a 150 px tab gives a height of 1000, a view
        // of 1100 and padding of 1000.
        int height = Math.max(screenHeight / 2, Utils.getTabHeightPx());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + 100));
        view.setPadding(0, 0, 0, height);
        return view;
    }
}
