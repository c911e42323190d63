/*
 * Hosts an auto-rotating banner carousel: a SmoothViewPager filling the frame with a circle
 * indicator laid over its bottom edge, all drawn inside a rounded clip. setData fills a
 * HorizontalCarouselAdapter and shows the view, which the constructor leaves GONE until then.
 * After construction, rotation is switched through startScroll, stopScroll and forceScroll. Their
 * autoScrolling flag makes repeated calls harmless, so touch events, window visibility changes and
 * setData can call them freely. Every method first hands off to surgeon$dispatch when $surgeonFlag
 * supports its key.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.viewpagerindicator.ZenvelixCircleIndicator;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.usercenter.home.view.subview.HorizontalCarouselAdapter;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterRadiusUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class UserCenterBannerView extends FrameLayout {
    /**
     * Values accepted by setIndicatorPosition; any other value leaves the indicator's gravity
     * unchanged.
     */
    public static final int INDICATOR_POSITION_LEFT = 0;
    public static final int INDICATOR_POSITION_MIDDLE = 1;
    public static final int INDICATOR_POSITION_RIGHT = 2;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * Tracks whether this view last started the pager's auto-scroll; it starts false because the
     * constructor stops it.
     */
    private boolean autoScrolling = false;
    private HorizontalCarouselAdapter carouselAdapter;
    private ZenvelixCircleIndicator indicator;
    private UserCenterRadiusUtils radiusUtils;
    private SmoothViewPager viewPager;
    /**
     * Reused by getLocalVisible on every call instead of allocating a new Rect.
     */
    private Rect visibleRect = new Rect();

    public UserCenterBannerView(Context context) {
        this(context, null);
    }

    public UserCenterBannerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UserCenterBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.radiusUtils = new UserCenterRadiusUtils();
        this.viewPager = new SmoothViewPager(context);
        // -1 is MATCH_PARENT, so the pager fills the frame.
        addView(this.viewPager, new FrameLayout.LayoutParams(-1, -1));
        this.indicator = new ZenvelixCircleIndicator(context);
        // Indicator radius is 6 in adapted pixels and the margins are four times that, so a radius
        // of 12 px gives 48 px margins.
        int dip2px = UnitUtils.px2adapterPx(context, 6);
        this.indicator.setIndicatorRadius(dip2px);
        int margin = dip2px * 4;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 85 is Gravity.BOTTOM|RIGHT. setIndicatorPosition(1) below replaces it with
        // bottom-center, which works only because addView has already attached these params to the
        // indicator.
        layoutParams.gravity = 85;
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.bottomMargin = margin;
        addView(this.indicator, layoutParams);
        // Rotation stays off until setData or startScroll turns it on. The interval is 3500 ms,
        // and the page-change animation is slowed by a factor of 2.
        this.viewPager.stopAutoScroll();
        this.viewPager.setScrollDurationFactor(2.0d);
        this.viewPager.setInterceptTouch(true);
        this.viewPager.setInterval(3500L);
        setIndicatorPosition(1);
        ISurgeon innerSurgeon = $surgeonFlag;
        if (innerSurgeon == null || !InstrumentAPI.support(innerSurgeon, "15")) {
            // Corner clip radius is 24 in adapted pixels; draw and dispatchDraw apply it.
            this.radiusUtils.setClipRadius(UnitUtils.px2adapterPx(getContext(), 24));
        } else {
            innerSurgeon.surgeon$dispatch("15", new Object[]{this});
        }
        // Hidden until setData receives a non-null list.
        setVisibility(View.GONE);
    }

    public void setIndicatorPosition(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i)});
        } else if (this.indicator != null) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.indicator.getLayoutParams();
            if (frameParams != null) {
                // 83, 81 and 85 are Gravity.BOTTOM combined with LEFT, CENTER_HORIZONTAL and
                // RIGHT. Setting the params again makes the indicator lay out at the new spot.
                if (i == 0) {
                    frameParams.gravity = 83;
                    this.indicator.setLayoutParams(frameParams);
                } else if (i == 1) {
                    frameParams.gravity = 81;
                    this.indicator.setLayoutParams(frameParams);
                } else if (i == 2) {
                    frameParams.gravity = 85;
                    this.indicator.setLayoutParams(frameParams);
                }
            }
        }
    }

    public void setRotateTime(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        // Only the pager's interval changes; startScroll and forceScroll still pass 3500 ms to
        // startAutoScroll themselves.
        this.viewPager.setInterval((long) i);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, onPageChangeListener});
        } else if (onPageChangeListener != null) {
            this.viewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    public void setData(List<UserCenterHomeData.ZoneBannerListBean> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, list});
        } else if (list == null) {
            setVisibility(View.GONE);
            stopScroll();
        } else {
            // The adapter is created and attached once, on the first non-null list, and rotation
            // starts then. Later calls only replace the data.
            if (this.carouselAdapter == null) {
                HorizontalCarouselAdapter horizontalCarouselAdapter = new HorizontalCarouselAdapter();
                this.carouselAdapter = horizontalCarouselAdapter;
                ISurgeon innerSurgeon = $surgeonFlag;
                if (innerSurgeon == null || !InstrumentAPI.support(innerSurgeon, "5")) {
                    this.viewPager.setAdapter(horizontalCarouselAdapter);
                    startScroll();
                    this.autoScrolling = true;
                } else {
                    innerSurgeon.surgeon$dispatch("5", new Object[]{this, horizontalCarouselAdapter});
                }
            }
            UniApi.c().d("UserCenterBannerView", "轮播数据已重置");
            // The indicator gets the real item count and is rebound to the pager on every call, so
            // its count follows the latest list.
            this.indicator.setRealCount(list.size());
            this.indicator.setViewPager(this.viewPager);
            this.carouselAdapter.setData(list);
            this.carouselAdapter.notifyDataSetChanged();
            setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this, motionEvent})).booleanValue();
        }
        // Press pauses rotation, and up, cancel and outside resume it. The event always goes on to
        // super, so the pager still receives the drag.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            startScroll();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onWindowVisibilityChanged(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        super.onWindowVisibilityChanged(i);
        // 0, 4 and 8 are VISIBLE, INVISIBLE and GONE: rotation resumes when the window shows and
        // pauses when it is hidden.
        if (i == 0) {
            startScroll();
        } else if (i == 4 || i == 8) {
            stopScroll();
        }
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, canvas});
            return;
        }
        // Both dispatchDraw and draw bracket super with the clip helper, so the view's own drawing
        // and its children's drawing are each wrapped by the rounded clip.
        this.radiusUtils.clipBeforeSuper(this, canvas);
        super.dispatchDraw(canvas);
        this.radiusUtils.clipAfterSuper(this, canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, canvas});
            return;
        }
        this.radiusUtils.clipBeforeSuper(this, canvas);
        super.draw(canvas);
        this.radiusUtils.clipAfterSuper(this, canvas);
    }

    public void startScroll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this});
        } else if (!this.autoScrolling) {
            this.viewPager.startAutoScroll(3500L);
            this.autoScrolling = true;
            UniApi.c().d("UserCenterBannerView", "轮播开始了");
        }
    }

    public void forceScroll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
        } else if (!this.autoScrolling && getLocalVisible()) {
            this.viewPager.startAutoScroll(3500L);
            this.autoScrolling = true;
            UniApi.c().d("UserCenterBannerView", "强制轮播开始了");
        }
    }

    public void stopScroll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
        } else if (this.autoScrolling) {
            this.viewPager.stopAutoScroll();
            this.autoScrolling = false;
            UniApi.c().d("UserCenterBannerView", "轮播停止了");
        }
    }

    /**
     * Returns false when getGlobalVisibleRect reports no visible area, or when the visible rect is
     * smaller than the measured size in either dimension. For example, measured 1000x300 with
     * 1000x120 on screen gives false, and fully on screen gives true.
     */
    protected boolean getLocalVisible() {
        boolean partlyHidden;
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "12")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }
        boolean globalVisibleRect = getGlobalVisibleRect(this.visibleRect);
        if (!globalVisibleRect || this.visibleRect.width() < getMeasuredWidth() || this.visibleRect.height() < getMeasuredHeight()) {
            partlyHidden = true;
        } else {
            partlyHidden = false;
        }
        return !partlyHidden;
    }
}
