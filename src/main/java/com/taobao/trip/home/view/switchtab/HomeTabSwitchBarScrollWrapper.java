/*
 * Wraps a HomeTabSwitchBar in a horizontal scroll view with hidden scrollbars, no overscroll and
 * faded edges, and keeps the selected or updated tab centred in the visible area. The wrapper's
 * own width, read once after its first layout, serves as the viewport width. Scrolling starts only
 * from the callbacks that addSwitchBar registers on the bar, so switchBar is always set by the
 * time scrollToTab runs.
 */
package com.taobao.trip.home.view.switchtab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class HomeTabSwitchBarScrollWrapper extends FrameLayout {

    private HomeTabSwitchBar switchBar;
    private HorizontalScrollView scrollView;

    /**
     * ScrollView的viewport宽度
     */
    private int viewportWidth = 0;

    public HomeTabSwitchBarScrollWrapper(Context context) {
        super(context);

        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        scrollView.setHorizontalFadingEdgeEnabled(true);
        scrollView.setFadingEdgeLength(DXScreenTool.dip2px(context, 15.5f));

        // With WRAP_CONTENT and CENTER gravity, a bar narrower than the wrapper sits centred,
        // while a wider bar is clipped to the wrapper and scrolls.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        addView(scrollView, lp);

        // getWidth is 0 until the wrapper has been laid out, so the read is posted to run after
        // the first layout pass.
        post(() -> updateViewportWidth(this));
    }
    
    public static void updateViewportWidth(HomeTabSwitchBarScrollWrapper wrapper) {
        wrapper.viewportWidth = Math.max(wrapper.getWidth(), 0);
    }

    /**
     * 将指定的tab滚动到viewport中间
     */
    private void scrollToTab(int index) {
        // Until the width has been captured, scroll requests are dropped rather than centred
        // against a zero viewport.
        if (viewportWidth == 0) {
            return;
        }

        int selectedViewWidth = switchBar.getItemViewWidth(index, true);
        int left = 0;
        for (int i = 0; i < index; i++) {
            left += switchBar.getItemViewWidth(i, true);
        }
        // For example, with item widths 100, 120 and 80, index 2 and a 200px viewport: left is
        // 220, so 220 + 40 - 100 = 160. For index 0 the sum is 50 - 100 = -50, which is clamped to
        // 0.
        int scrollPos = Math.max(0, left + selectedViewWidth / 2 - viewportWidth / 2);
        scrollView.smoothScrollTo(scrollPos, 0);
    }

    /**
     * 添加切换栏，并在tab选中或目的地更新时滚动到对应tab
     */
    public void addSwitchBar(HomeTabSwitchBar switchBar) {
        this.switchBar = switchBar;
        scrollView.addView(switchBar, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        this.switchBar.registerHomeTabCallback(new IHomeTabSelectCallback() {
            @Override
            public void onHomeTabSelected(int position, int tabId, boolean performClick) {
                scrollToTab(tabId);
            }

            @Override
            public void onHomeTabReselected(int i, boolean b) {

            }
        });

        this.switchBar.registerHomeUpdateDestCallBack(new HomeUpdateDestCallBack() {
            @Override
            public void onDestIconUpdated(int index, String defaultIcon, String selectedIcon) {
                // Posting lets the layout pass for the changed icon or name finish first, so
                // getItemViewWidth reads the new widths.
                post(() -> scrollToTab(index));
            }

            @Override
            public void onDestNameUpdated(int index, String destName) {
                post(() -> scrollToTab(index));
            }
        });
    }

}
