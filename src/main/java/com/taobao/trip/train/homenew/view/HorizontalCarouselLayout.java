/*
 * Hosts an auto-advancing SmoothViewPager with a circle indicator drawn over its bottom edge, and
 * decides when auto-scroll runs or pauses. The constructor builds both children and leaves
 * auto-scroll stopped. On its first accepted call, setData creates the adapter, attaches it and
 * starts scrolling; later calls replace the data only after needResetData(true). Touches, window
 * visibility changes and the manual startScroll, stopScroll and forceScroll calls all go through
 * the shared scrolling flag. As a result, a start or stop reaches the pager only when the flag
 * shows the opposite state.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.zenvelix.commonui.viewpagerindicator.ZenvelixCircleIndicator;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

public class HorizontalCarouselLayout extends FrameLayout {
    /**
     * Each method below first asks InstrumentAPI whether this flag supports the method's key. If
     * it does, the call is handed to surgeon$dispatch and the rest of the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * These are the values setIndicatorPosition accepts; any other value leaves the indicator's
     * gravity unchanged.
     */
    public static final int INDICATOR_POSITION_LEFT = 0;
    public static final int INDICATOR_POSITION_MIDDLE = 1;
    public static final int INDICATOR_POSITION_RIGHT = 2;
    private HorizontalCarouselAdapter adapter;
    private SmoothViewPager viewPager;
    private ZenvelixCircleIndicator indicator;
    /**
     * This is true until setData has applied a data set, and needResetData(true) sets it again.
     * While it is false, setData drops any new array.
     */
    private boolean resetPending = true;
    /**
     * This mirrors whether auto-scroll was started on viewPager. startScroll, stopScroll and
     * forceScroll check and flip it, so repeated calls don't start or stop the pager twice.
     */
    private boolean scrolling = false;
    /**
     * getLocalVisible reuses this Rect to receive the on-screen bounds instead of allocating one
     * per call.
     */
    private Rect visibleRect = new Rect();

    public HorizontalCarouselLayout(Context context) {
        this(context, null);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,context});
            return;
        }
        // The pager fills the layout and is added first, so the indicator added afterwards draws
        // on top of it.
        viewPager = new SmoothViewPager(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(viewPager, params1);
        indicator = new ZenvelixCircleIndicator(context);
        // The radius also drives the margins: each margin is four times the radius, so a radius of
        // 12 gives 48 on the left, right and bottom.
        int indicatorRadius = UnitUtils.c(context, 6);
        indicator.setIndicatorRadius(indicatorRadius);
        int margin = indicatorRadius * 4;
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-right is the starting gravity, the same as INDICATOR_POSITION_RIGHT;
        // setIndicatorPosition can move it later.
        params2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params2.rightMargin = margin;
        params2.leftMargin = margin;
        params2.bottomMargin = margin;
        addView(indicator, params2);

        // Auto-scroll stays off until setData or a visible window starts it. The interval set here
        // is the pager's default, while startScroll and forceScroll pass their own 3500 ms value
        // to startAutoScroll.
        viewPager.stopAutoScroll();
        viewPager.setScrollDurationFactor(2);
        viewPager.setInterceptTouch(true);
        viewPager.setInterval(3500L);

    }

    /**
     * Only the gravity of the indicator's existing FrameLayout params is rewritten, so its margins
     * are kept. For example, INDICATOR_POSITION_MIDDLE yields BOTTOM|CENTER_HORIZONTAL. Unknown
     * values, or a missing indicator or params, do nothing.
     */
    public void setIndicatorPosition(int position) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,position});
            return;
        }
        if (indicator != null) {
            LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
            if (layoutParams != null) {
                switch (position) {
                    case INDICATOR_POSITION_LEFT:
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        // Reassigning the params makes the parent lay the indicator out again with
                        // the new gravity.
                        indicator.setLayoutParams(layoutParams);
                        break;
                    case INDICATOR_POSITION_MIDDLE:
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        indicator.setLayoutParams(layoutParams);
                        break;
                    case INDICATOR_POSITION_RIGHT:
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        indicator.setLayoutParams(layoutParams);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setRotateTime(int interval) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"3")){
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this,interval});
            return;
        }
        // This replaces the 3500 ms interval set in the constructor.
        viewPager.setInterval(interval);
    }

    /**
     * 按下时暂停自动轮播，抬起或取消时恢复
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"5")){
            return (Boolean) $surgeonFlag.surgeon$dispatch("5",new Object[]{this,ev});
        }
        // getAction is compared without masking, so extra fingers going down or up fall to default
        // and leave scrolling as it is.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                startScroll();
                break;
            default:
                break;
        }
        // The event always continues to the children, so pausing never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"7")){
            $surgeonFlag.surgeon$dispatch("7",new Object[]{this,onPageChangeListener});
            return;
        }
        // A null listener is ignored rather than passed to the pager.
        if (onPageChangeListener != null)
            viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * A null array is ignored. When a reset is pending, the adapter is created and attached on
     * first use. The array then goes to the adapter, the indicator gets the item count and is
     * bound to the pager, and the pending flag is cleared. With no reset pending, the array is
     * dropped.
     */
    public void setData(JSONArray arr) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"8")){
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this,arr});
            return;
        }
        if (arr == null) {
            return;
        }
        if (resetPending) {
            if (adapter == null) {
                this.adapter = new HorizontalCarouselAdapter();
                // When the instrumentation handles key 6, it receives the new adapter, and the
                // pager attach and scroll start below are skipped.
                if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"6")){
                    $surgeonFlag.surgeon$dispatch("6",new Object[]{this,adapter});
                } else {
                    viewPager.setAdapter(adapter);
                    // Scrolling starts only when the adapter is first created; later resets keep
                    // whatever scrolling state is current.
                    startScroll();
                    scrolling = true;
                }
            }
            UniApi.c().d("HorizontalCarousel", "轮播数据已重置");
            adapter.setData(arr);
            // The indicator gets the array's size, for example 4 for a four-item array, before it
            // is bound to the pager.
            indicator.setRealCount(arr.size());
            indicator.setViewPager(viewPager);
            adapter.notifyDataSetChanged();
            resetPending = false;
        }
    }

    /**
     * Passing true lets the next setData call replace the carousel's data. The parameter shadows
     * the field, which is why the assignment uses this.
     */
    public void needResetData(boolean resetPending) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,resetPending});
            return;
        }
        this.resetPending = resetPending;
    }


    /**
     * 手动调用开始滚动,本组件会在非可见状态停止滚动，可见状态启动滚动
     */
    public void startScroll() {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"11")){
            $surgeonFlag.surgeon$dispatch("11",new Object[]{this});
            return;
        }
        // Starting is skipped when the flag already shows scrolling, so a touch-up after a
        // window-visible start doesn't call startAutoScroll again.
        if (!scrolling) {
            viewPager.startAutoScroll(3500L);
            scrolling = true;
            UniApi.c().d("HorizontalCarousel", "轮播开始了");
        }
    }

    /**
     * 手动调用停止滚动,本组件会在非可见状态停止滚动，可见状态启动滚动
     */
    public void stopScroll() {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"10")){
            $surgeonFlag.surgeon$dispatch("10",new Object[]{this});
            return;
        }
        // Only a running carousel is stopped, so ACTION_DOWN while paused changes nothing.
        if (scrolling) {
            viewPager.stopAutoScroll();
            scrolling = false;
            UniApi.c().d("HorizontalCarousel", "轮播停止了");
        }
    }

    public void forceScroll() {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"12")){
            $surgeonFlag.surgeon$dispatch("12",new Object[]{this});
            return;
        }
        // This works like startScroll, but also requires getLocalVisible. A carousel that is
        // partly off screen or hidden therefore stays paused.
        if (!scrolling && getLocalVisible()) {
            viewPager.startAutoScroll(3500L);
            scrolling = true;
            UniApi.c().d("HorizontalCarousel", "强制轮播开始了");
        }
    }

    /**
     * 轮播完全显示在屏幕内时返回 true
     */
    protected boolean getLocalVisible() {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"13")){
            return (Boolean) $surgeonFlag.surgeon$dispatch("13",new Object[]{this});
        }
        // getGlobalVisibleRect returns false when no part is on screen, and that case also yields
        // false. A 1080x400 view clipped to 1080x300 fails the height check and yields false as
        // well.
        boolean localVisible = getGlobalVisibleRect(visibleRect);
        if (localVisible) {
            if (visibleRect.width() < getMeasuredWidth() || visibleRect.height() < getMeasuredHeight()) {
                localVisible = false;
            }
        }
        return localVisible;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"9")){
            $surgeonFlag.surgeon$dispatch("9",new Object[]{this,visibility});
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // VISIBLE starts the carousel, and INVISIBLE or GONE stop it. Unlike forceScroll, this
        // path makes no on-screen check.
        if (visibility == View.VISIBLE) {
            startScroll();
        } else {
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                stopScroll();
            }
        }
    }
}
