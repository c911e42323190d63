/*
 * Wraps a SmoothViewPager and a circle indicator into one carousel widget and controls when it
 * auto-scrolls. setData creates the HorizontalCarouselAdapter on first use, hands it the JSON
 * items and links the indicator, but only while needResetData is true, which it clears afterwards.
 * Touch events and window visibility changes call startScroll and stopScroll, which the scrolling
 * flag makes idempotent; forceScroll additionally requires the whole view to be on screen. As in
 * the adapter, each method defers to a static ISurgeon hook when that hook supports its id.
 */
package com.taobao.trip.crossbusiness.main.widget.banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.viewpagerindicator.ZenvelixCircleIndicator;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

public class HorizontalCarouselLayout extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    public static final int INDICATOR_POSITION_LEFT = 0;
    public static final int INDICATOR_POSITION_MIDDLE = 1;
    public static final int INDICATOR_POSITION_RIGHT = 2;
    private HorizontalCarouselAdapter adapter;
    /**
     * Gate for setData: it is true at start so the first non-null array is applied, then false
     * until needResetData(true) is called, so repeated binds do not reset the pager.
     */
    private boolean needResetData = true;
    /**
     * Records whether this class last started or stopped auto-scroll, so repeated start or stop
     * calls do nothing; it is never read back from the pager.
     */
    private boolean scrolling = false;
    /**
     * Reused buffer for getGlobalVisibleRect, avoiding an allocation on each visibility check.
     */
    private Rect visibleRect = new Rect();
    private SmoothViewPager viewPager;
    private ZenvelixCircleIndicator indicator;

    public HorizontalCarouselLayout(Context context) {
        this(context, null);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.viewPager = new SmoothViewPager(context);
        addView(this.viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.indicator = new ZenvelixCircleIndicator(context);
        // The indicator radius is 6 dp and the margins are four times that, 24 dp, on the left,
        // right and bottom, so switching gravity in setIndicatorPosition keeps the same inset.
        int radius = UnitUtils.dip2px(context, 6);
        this.indicator.setIndicatorRadius(radius);
        int margin = radius * 4;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.bottomMargin = margin;
        addView(this.indicator, layoutParams);
        // Auto-scroll starts off with scrolling false; it first begins when setData installs the
        // adapter or the window becomes visible.
        this.viewPager.stopAutoScroll();
        this.viewPager.setScrollDurationFactor(2.0d);
        this.viewPager.setInterceptTouch(true);
        this.viewPager.setInterval(3500L);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, onPageChangeListener});
            return;
        }
        // Null listeners are ignored; non-null ones go straight to the pager, so they see raw
        // positions in the large looping range rather than item indexes.
        if (onPageChangeListener != null) {
            this.viewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, motionEvent});
        }
        // pause auto scrolling while the user touches the carousel
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN; 1, 3 and 4 are UP, CANCEL and OUTSIDE, which all resume
            // scrolling. The event is always passed on afterwards, so this only observes touches.
            case 0:
                stopScroll();
                break;
            case 1:
            case 3:
            case 4:
                startScroll();
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Like startScroll, but it starts only when the carousel is fully on screen; a partly visible
     * or hidden carousel is left as it is.
     */
    public void forceScroll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        if (!this.scrolling && getLocalVisible()) {
            this.viewPager.startAutoScroll(3500L);
            this.scrolling = true;
            UniApi.getLogger().d("HorizontalCarousel", "强制轮播开始了");
        }
    }

    protected boolean getLocalVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Returns true only when the on-screen rect covers the whole measured width and height. A
        // view that is partly shown or not on screen gives false.
        if (getGlobalVisibleRect(this.visibleRect) && this.visibleRect.width() >= getMeasuredWidth() && this.visibleRect.height() >= getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    public void needResetData(boolean needReset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, needReset});
            return;
        }
        this.needResetData = needReset;
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, i});
            return;
        }
        super.onWindowVisibilityChanged(i);
        // 0 is VISIBLE, 4 INVISIBLE and 8 GONE; showing the window resumes auto-scroll and hiding
        // it pauses, with the scrolling flag absorbing repeats.
        if (i == 0) {
            startScroll();
        } else if (i == 4 || i == 8) {
            stopScroll();
        }
    }

    public void setData(JSONArray data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, data});
            return;
        }
        // A null array is ignored without touching needResetData.
        if (data == null) {
            return;
        }
        if (this.needResetData) {
            // The adapter is created and attached only once; later resets reuse it and rely on
            // notifyDataSetChanged.
            if (this.adapter == null) {
                this.adapter = new HorizontalCarouselAdapter();
                ISurgeon adapterSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(adapterSurgeon, "6")) {
                    adapterSurgeon.surgeon$dispatch("6", new Object[]{this, this.adapter});
                } else {
                    this.viewPager.setAdapter(this.adapter);
                    startScroll();
                    // startScroll has already set the flag, so this assignment changes nothing
                    // unless the hook handled that call.
                    this.scrolling = true;
                }
            }
            UniApi.getLogger().d("HorizontalCarousel", "轮播数据已重置");
            this.adapter.setData(data);
            // The indicator gets the array size, not the adapter's item count, so two items show
            // two dots even though the adapter holds four.
            this.indicator.setRealCount(data.size());
            this.indicator.setViewPager(this.viewPager);
            // Together with getItemPosition returning POSITION_NONE, this rebuilds every live page
            // from the new items.
            this.adapter.notifyDataSetChanged();
            this.needResetData = false;
        }
    }

    public void setIndicatorPosition(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, i});
            return;
        }
        // Values 0, 1 and 2 match the INDICATOR_POSITION constants; any other value, or an
        // indicator without layout params, leaves the placement unchanged.
        if (this.indicator != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.indicator.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            switch (i) {
                case 0:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    this.indicator.setLayoutParams(layoutParams);
                    return;
                case 1:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    this.indicator.setLayoutParams(layoutParams);
                    return;
                case 2:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    this.indicator.setLayoutParams(layoutParams);
                    return;
                default:
                    return;
            }
        }
    }

    public void setRotateTime(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, i});
            return;
        }
        // startScroll and forceScroll pass a fixed 3500 to startAutoScroll, no matter what value
        // is set here.
        this.viewPager.setInterval(i);
    }

    /**
     * Called from setData, on touch release and when the window becomes visible; it does nothing
     * while already scrolling.
     */
    public void startScroll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        if (!this.scrolling) {
            this.viewPager.startAutoScroll(3500L);
            this.scrolling = true;
            UniApi.getLogger().d("HorizontalCarousel", "轮播开始了");
        }
    }

    /**
     * Called on touch down and when the window hides; it pairs with startScroll through the
     * scrolling flag.
     */
    public void stopScroll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        if (this.scrolling) {
            this.viewPager.stopAutoScroll();
            this.scrolling = false;
            UniApi.getLogger().d("HorizontalCarousel", "轮播停止了");
        }
    }
}
