/*
 * Wraps an auto-rotating pager with a dot indicator pinned to the bottom, and keeps rotation
 * running only while the banner can be used. The constructor builds both children and leaves
 * rotation stopped. setData creates the adapter once and starts rotation; touches pause and resume
 * it, and so do window visibility changes. startScroll, stopScroll and forceScroll share the
 * scrolling flag, so each acts only on a real change of state. needReset decides whether an
 * incoming array is applied at all.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.zenvelix.commonui.viewpagerindicator.ZenvelixCircleIndicator;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

public class DTHorizontalBannerLayout extends FrameLayout {
    public static final int INDICATOR_POSITION_LEFT = 0;
    public static final int INDICATOR_POSITION_MIDDLE = 1;
    public static final int INDICATOR_POSITION_RIGHT = 2;
    private SmoothViewPager viewPager;
    private ZenvelixCircleIndicator indicator;
    private DTHorizontalBannerAdapter bannerAdapter;

    /**
     * When true, the next non-null setData call replaces the items. setData clears it again, so
     * later arrays are ignored until needResetData(true) is called.
     */
    private boolean needReset = true;
    /**
     * Records whether auto-scroll was last started or stopped through this class. It starts false
     * because the constructor stops the pager.
     */
    private boolean scrolling = false;
    /**
     * Reused by getLocalVisible so that no Rect is allocated on each check.
     */
    private Rect visibleRect = new Rect();

    public DTHorizontalBannerLayout(Context context) {
        this(context, null);
    }

    public DTHorizontalBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DTHorizontalBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //banner
        viewPager = new SmoothViewPager(context);
        addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //indicator
        indicator = new ZenvelixCircleIndicator(context);
        // One dp value sets the dot radius and, times four, the margins: if dip2px returns 12, the
        // radius is 12 px and the right, left and bottom margins are 48 px each.
        int margin = UnitUtils.dip2px(context, 6);
        indicator.setIndicatorRadius(margin);
        margin = margin * 4;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = margin;//设置rightMargin
        lp.leftMargin = margin;
        lp.bottomMargin = margin;
        addView(indicator, lp);

        // Rotation begins only through startScroll or forceScroll, which both see the scrolling
        // flag as false at this point.
        viewPager.stopAutoScroll();
        viewPager.setScrollDurationFactor(2F);  //动画时长
        viewPager.setInterceptTouch(true);
        viewPager.setInterval(3500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startScroll();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void needResetData(boolean reset) {
        needReset = reset;
    }

    public void setRotateTime(int rotateTime) {
        viewPager.setInterval(rotateTime);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rotation follows the window: it resumes when the window is visible and stops for
        // INVISIBLE or GONE, so no paging runs while off screen.
        switch (visibility) {
            case VISIBLE: {
                startScroll();
                break;
            }
            case INVISIBLE:
            case GONE: {
                stopScroll();
                break;
            }
        }
    }

    /**
     * A null array is ignored. The adapter is created and set on the pager only the first time,
     * which also starts rotation. Each accepted array then replaces the items, resets the
     * indicator count and rebinds the indicator to the pager.
     */
    public void setData(JSONArray data) {
        if (data == null) {
            return;
        }
        if (needReset) {
            if (bannerAdapter == null) {
                bannerAdapter = new DTHorizontalBannerAdapter();
                viewPager.setAdapter(bannerAdapter);
                startScroll();
                scrolling = true;
            }
            UniApi.getLogger().d("HorizontalCarousel", "轮播数据已重置");
            bannerAdapter.setItems(data);
            indicator.setRealCount(data.size());
            indicator.setViewPager(viewPager);
            bannerAdapter.notifyDataSetChanged();
            needReset = false;

        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * 位置
     *
     * @param position 0：左 1：中 2：右
     */
    public void setIndicatorPosition(int position) {
        // Values other than 0, 1 or 2 leave the gravity as it is. The cast holds because the
        // constructor added the indicator with FrameLayout params.
        if (indicator != null) {
            LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
            if (lp != null) {
                switch (position) {
                    case INDICATOR_POSITION_LEFT: {
                        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        indicator.setLayoutParams(lp);
                        break;
                    }
                    case INDICATOR_POSITION_MIDDLE: {
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        indicator.setLayoutParams(lp);
                        break;
                    }
                    case INDICATOR_POSITION_RIGHT: {
                        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        indicator.setLayoutParams(lp);
                        break;
                    }
                }
            }
        }
    }

    public void startScroll() {
        // Calls made while already scrolling do nothing, so the touch and visibility handlers can
        // call this repeatedly.
        if (!scrolling) {
            viewPager.startAutoScroll(3500);
            scrolling = true;
            UniApi.getLogger().d("HorizontalCarousel", "轮播开始了");
        }
    }

    public void stopScroll() {
        if (scrolling) {
            viewPager.stopAutoScroll();
            scrolling = false;
            UniApi.getLogger().d("HorizontalCarousel", "轮播停止了");
        }
    }

    public void forceScroll() {
        // Same as startScroll, but it also requires that getLocalVisible reports the whole banner
        // on screen.
        if (!scrolling && getLocalVisible()) {
            viewPager.startAutoScroll(3500);
            scrolling = true;
            UniApi.getLogger().d("HorizontalCarousel", "强制轮播开始了");
        }
    }

    protected boolean getLocalVisible() {
        // getGlobalVisibleRect fills the clipped on-screen area. The banner counts only if that
        // area covers its full measured size: a 1080x400 banner showing 1080x200 returns false.
        boolean visible = getGlobalVisibleRect(visibleRect);
        if (visible && visibleRect.width() >= getMeasuredWidth() && visibleRect.height() >= getMeasuredHeight()) {
            return visible;
        }
        // 不可见，或矩形宽、高有一个小于getMeasuredWidth和getMeasuredHeight，返回false
        return false;
    }
}
