/*
 * A FrameLayout that clips children marked as content views so they do not draw over parts of a
 * title bar. drawChild finds the title bar container by resource entry name, and finds its nav bar
 * and tab bar children the same way. It keeps all three in fields and uses their heights and
 * visibility to choose the top edge of the clip. Because the title bar is only found while
 * drawing, content children drawn before it get no clip until it has been seen once.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

public class PoiDetailLayout extends FrameLayout {
    private LinearLayout titleBar;
    private View navBar;
    private View tabBar;

    public PoiDetailLayout(@NonNull Context context) {
        this(context, null);
    }

    public PoiDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Inflated children get this class's LayoutParams, so isContentView can read the contentView
     * flag from them.
     */
    @Override
    public PoiDetailLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        UniApi.getLogger().d("PoiDetailLayout", child.toString() + ":: " + isContentView(child));

        int id = child.getId();
        if (id != View.NO_ID && "ll_title_bar_container".equals(getResources().getResourceEntryName(id).toString())) {
            if (child instanceof LinearLayout) {
                titleBar = (LinearLayout) child;
            }
        }

        boolean isContentLayout = isContentView(child);
        // The canvas state is saved before clipping and restored after drawing, so one child's
        // clip does not carry over to the children drawn after it.
        final int save = canvas.save();

        if (isContentLayout) {
            if (titleBar != null) {
                View deepChild;
                final int childCount = titleBar.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    deepChild = titleBar.getChildAt(i);
                    if (deepChild != null) {
                        String resourceEntryName = getResources().getResourceEntryName(deepChild.getId());
                        if ("destination_poi_nav_bar".equals(resourceEntryName.toString())) {
                            navBar = deepChild;
                        } else if ("destination_poi_tab_bar_container".equals(resourceEntryName)) {
                            tabBar = deepChild;
                        }
                    }
                }

                // Top of the clip: the full title bar height when the tab bar is visible;
                // otherwise the nav bar height when it is visible but fully transparent; otherwise
                // 0, so nothing is cut. Example: a 200 px title bar with a visible tab bar hides
                // content in its top 200 px.
                int clipY = 0;
                if (tabBar != null && tabBar.getVisibility() == VISIBLE) {
                    // tabBar 可见时，从整个标题栏底部开始裁剪
                    clipY = titleBar.getHeight();
                } else if (navBar != null && navBar.getVisibility() == VISIBLE && navBar.getAlpha() == 0) {
                    clipY = navBar.getHeight();
                }
                // The right and bottom edges use the screen size rather than this view's own size.
                canvas.clipRect(0, clipY, ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getRealScreenHeight(getContext()));
            }
        }

        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return more;
    }

    boolean isContentView(View child) {
        LayoutParams lp = ((LayoutParams) child.getLayoutParams());
        return lp.contentView;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Read from the layout_isContentView attribute; false when the attribute is absent.
         */
        boolean contentView;

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PoiDetailLayout_Layout);
            contentView = a.getBoolean(R.styleable.PoiDetailLayout_Layout_layout_isContentView, false);
            // The TypedArray is recycled once the flag has been read from it.
            a.recycle();
        }
    }
}
