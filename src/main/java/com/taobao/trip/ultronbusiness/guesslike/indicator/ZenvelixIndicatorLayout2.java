/*
 * Shows a horizontally scrolling tab strip that follows a ViewPager and draws an image indicator
 * behind the tabs. setData builds one ZenvelixTabView per JSON entry inside an inner horizontal
 * LinearLayout, wires click listeners, selects the first tab and loads the indicator image, which
 * is scaled to one tab's size. As the pager scrolls, onPageScrolled moves the indicator between
 * tab left edges and scrolls the strip to follow it. onPageSelected and tab clicks restyle the
 * tabs through updateSelection, and clicks also report tracking and move the pager taken from the
 * bound ContainerEngine. The suppressScroll flag is set at construction and on each rebuild, and
 * it keeps pager callbacks inert until a page other than 0 is selected.
 */
package com.taobao.trip.ultronbusiness.guesslike.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.dxwidget.IBindContainerEngine;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.IntLogHelper;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

/**
 * TabIndicatorLayout，与Viewpager1绑定
 */
public class ZenvelixIndicatorLayout2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        IBindContainerEngine {
    /**
     * When InstrumentAPI.support reports a key for this flag, the guarded step passes its
     * arguments to surgeon$dispatch instead of running the code after it; each nested class keeps
     * its own flag with the same pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    private LinearLayout tabContainer;
    /**
     * Width in px from the last onSizeChanged; it stays 0 before the first size change, and then
     * onPageScrolled scrolls by translateX alone.
     */
    private int viewWidth = 0;
    /**
     * Entries are read by the same index as the tab children; setData compares this array by
     * reference, not by contents.
     */
    private JSONArray tabData;
    /**
     * Indicator bounds are one tab in size, starting as (0, 0, tabWidth, tabHeight); setData
     * resets right to tabWidth.
     */
    private Rect indicatorBounds;
    /**
     * Indicator x offset in tabContainer coordinates, the same space as child.getLeft(), because
     * tabContainer is added at x 0 as the scroll view's child.
     */
    private float translateX;
    Drawable indicatorDrawable;
    ZenvelixTabViewStyleConfig styleConfig;
    ContainerEngine containerEngine;
    /**
     * Last page reported by onPageSelected; TabClickListener ignores clicks on this position, and
     * a click does not write it itself.
     */
    int selectedIndex = 0;
    /**
     * While true, onPageScrolled does nothing and onPageSelected does not restyle tabs; only
     * onPageSelected with a nonzero page clears it.
     */
    private boolean suppressScroll = true;
    /**
     * Last indicator URL requested, so setData can skip reloading an equal one.
     */
    private String imageUrl;

    public ZenvelixIndicatorLayout2(Context context) {
        this(context, null);
    }

    public ZenvelixIndicatorLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleConfig = new ZenvelixTabViewStyleConfig();
        // Sizes are given in rpx and converted once. Every ZenvelixTabView built by setData keeps a
        // reference to this same config object.
        styleConfig.labelTextSize = UnitUtils.rpxToPx(context, 26);
        styleConfig.subLabelTextSize = UnitUtils.rpxToPx(context, 20);
        styleConfig.labelHeight = UnitUtils.rpxToPx(context, 60);
        styleConfig.subLabelHeight = UnitUtils.rpxToPx(context, 30);
        styleConfig.labelTopMargin = UnitUtils.rpxToPx(context, 9);
        styleConfig.subLabelTopMargin = UnitUtils.rpxToPx(context, 59);
        styleConfig.selectedLabelTextSize = UnitUtils.rpxToPx(context, 28);
        styleConfig.tabWidth = UnitUtils.rpxToPx(context, 132);
        styleConfig.tabHeight = UnitUtils.rpxToPx(context, 108);
        styleConfig.tabEdgeMargin = UnitUtils.rpxToPx(context, 12);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // -1 is MATCH_PARENT for both width and height.
        addView(tabContainer, new ViewGroup.LayoutParams(-1, -1));
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);

        // An empty BitmapDrawable draws nothing until the image listener replaces it.
        indicatorDrawable = new BitmapDrawable();
        indicatorBounds = new Rect(0, 0, styleConfig.tabWidth, styleConfig.tabHeight);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    // 将指示器图片缩放到指定宽高
    Drawable resizeDrawable(BitmapDrawable drawable, int width, int height) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            return (Drawable) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, drawable, width, height});
        }
        // A null input still yields a non-null drawable, so dispatchDraw never draws null.
        if (drawable == null) {
            return new BitmapDrawable();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = drawable.getBitmap();
        Matrix matrix = new Matrix();
        // Width and height scale separately, so aspect ratio is not kept; for example a 264x216
        // bitmap with a 132x108 px target gets factors 0.5 and 0.5.
        matrix.postScale((float) width / intrinsicWidth, (float) height / intrinsicHeight);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, intrinsicWidth, intrinsicHeight, matrix, true);
        return new BitmapDrawable(null, scaled);
    }

    // 在主线程刷新指示器
    void postInvalidateIndicator() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (indicatorDrawable != null) {
            // Posting the invalidate puts it on the view's message queue, so it runs on the UI
            // thread whichever thread calls this method.
            post(new InvalidateRunnable(this));
        }
    }

    private int getTabLeft(int index) {
        if(InstrumentAPI.support($surgeonFlag, "13")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, index});
        }
        if(InstrumentAPI.support($surgeonFlag, "11")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, index});
        }
        // Any index outside the children, including i + 1 past the last tab, yields 0.
        int left = 0;
        if (index >= 0 && index < tabContainer.getChildCount()) {
            final View child = tabContainer.getChildAt(index);
            if (child != null) {
                left = child.getLeft();
            }
        }
        return left;
    }

    final void updateSelection(int position, boolean clicked) {
        if(InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, position, clicked});
            return;
        }
        // Every child is restyled on each call, so one tab ends up selected when position is in
        // range and none otherwise.
        for (int i = 0; i < tabContainer.getChildCount(); ++i) {
            final View child = tabContainer.getChildAt(i);
            if (i == position) {
                // Only clicks report tracking; onPageSelected and setData pass false.
                if (clicked) {
                    if(InstrumentAPI.support($surgeonFlag, "16")) {
                        $surgeonFlag.surgeon$dispatch("16", new Object[]{this, child, i});
                    } else {
                        if (tabData != null && tabData.size() > i) {
                            JSONObject labelData = tabData.getJSONObject(i);
                            if (labelData != null) {
                                String spm = labelData.getString("spm");
                                JSONObject args = labelData.getJSONObject("trackArgs");
                                String trackName = labelData.getString("trackName");
                                // trackName falls back to spm when it is missing or empty.
                                if (TextUtils.isEmpty(trackName)) {
                                    trackName = spm;
                                }
                                if(InstrumentAPI.support($surgeonFlag, "15")) {
                                    $surgeonFlag.surgeon$dispatch("15", new Object[]{this, child, trackName, spm, args});
                                } else {
                                    // trackArgs values are copied as strings; with no trackArgs
                                    // the map stays null.
                                    HashMap<String, String> ut = null;
                                    if(args != null) {
                                        ut = new HashMap<>();
                                        for(String key : args.keySet()) {
                                            ut.put(key, args.getString(key));
                                        }
                                    }
                                    UniApi.getUserTracker().uploadClickProps(child, trackName, ut, spm);
                                }
                            }
                        }
                    }
                    IntLogHelper.logConcat("点击埋点", i, UniApi.getLogger(), "ZenvelixIndicatorLayout");
                }
                if (child instanceof ZenvelixTabView) {
                    ((ZenvelixTabView) child).setSelected();
                }
            } else {
                if (child instanceof ZenvelixTabView) {
                    ((ZenvelixTabView) child).setUnSelected();
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }

        // Drawing the indicator before super.dispatchDraw puts it behind the tab views; save and
        // restore keep the translation off the children.
        canvas.save();
        canvas.translate(translateX, 0);
        indicatorDrawable.setBounds(indicatorBounds);
        indicatorDrawable.draw(canvas);
        canvas.restore();

        super.dispatchDraw(canvas);
    }

    @Override
    public void onPageScrolled(int i, float offset, int offsetPixels) {
        if(InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, i, offset, offsetPixels});
            return;
        }

        if (suppressScroll) {
            return;
        }

        if(InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, i, offset});
            return;
        }

        final int from = getTabLeft(i);
        final int to = getTabLeft(i + 1);
        // The indicator is interpolated between the two tab left edges, so left edges 12 and 144
        // with offset 0.25 give 12 + 132 * 0.25 = 45. On the last tab, getTabLeft(i + 1) returns
        // 0, so translateX equals from only while offset is 0.
        translateX = from + (to - from) * offset;
        // Scrolling to translateX minus half the width puts the indicator's left edge at the
        // view's horizontal center; HorizontalScrollView clamps a negative or too large x to its
        // scroll range.
        scrollTo((int) translateX - viewWidth / 2, 0);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, state});
        }
    }

    @Override
    public void onPageSelected(int i) {
        if(InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, i});
            return;
        }

        selectedIndex = i;
        // Selecting page 0 alone never clears suppressScroll, so after a rebuild the first tab
        // keeps the selection that setData gave it.
        if (i != 0) {
            suppressScroll = false;
        }

        if (!suppressScroll) {
            updateSelection(i, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, w, h, oldw, oldh});
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);
        // This width is what onPageScrolled halves to center the indicator.
        this.viewWidth = w;
        if(containerEngine != null) {
            containerEngine.setTabHeight(h);
        }
    }

    @Override
    public void setContainerEngine(ContainerEngine containerEngine) {
        if(InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, containerEngine});
            return;
        }

        this.containerEngine = containerEngine;
        // The engine must be non-null; it also supplies the ViewPager that tab clicks move.
        containerEngine.addTabIndicator(this);
    }

    public void setData(JSONArray data, String url) {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data, url});
            return;
        }

        // Only a different array instance triggers a rebuild; the same instance, even with changed
        // contents, goes straight to the image check below.
        if(tabData == null || tabData != data) {
            if(tabData != null) {
                UniApi.getLogger().d("ZenvelixIndicatorLayout", "刷新后需要回归到起始点");
                // Replacing earlier data sends the strip back to its start.
                scrollTo(0, 0);
            }
            tabData = data;

            if(InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            } else if(tabData != null && tabData.size() > 0) {
                //先删除掉已有的tab
                if(tabContainer.getChildCount() != 0) {
                    tabContainer.removeAllViews();
                }

                for(int i = 0; i < tabData.size(); i++) {
                    JSONObject data0 = tabData.getJSONObject(i);
                    View add = null;
                    if (InstrumentAPI.support($surgeonFlag, "14")) {
                        add = (View) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, data0});
                    } else {
                        // Null or empty entries get no view, so later children sit at lower
                        // indices than their tabData entries.
                        if (data0 != null && !data0.isEmpty()) {
                            add = new ZenvelixTabView(getContext());
                            ((ZenvelixTabView) add).initStyle(styleConfig);
                            ((ZenvelixTabView) add).setData(data0);
                        }
                    }
                    if(add != null) {
                        tabContainer.addView(add);
                        // The first entry gets the left edge margin and the last gets the right;
                        // because of the else-if, a single tab gets only the left one.
                        if(i == 0) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) add.getLayoutParams();
                            lp.setMargins(styleConfig.tabEdgeMargin, 0, 0, 0);
                            add.setLayoutParams(lp);
                        } else if(i == tabData.size() - 1) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) add.getLayoutParams();
                            lp.setMargins(0, 0, styleConfig.tabEdgeMargin, 0);
                            add.setLayoutParams(lp);
                        }
                    }
                }

                if(InstrumentAPI.support($surgeonFlag, "9")) {
                    $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
                } else {
                    final int childCount = tabContainer.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        final View child = tabContainer.getChildAt(i);
                        // Each listener keeps the child index, which updateSelection and
                        // selectedIndex are compared against.
                        child.setOnClickListener(new TabClickListener(this, i));
                    }
                }
                // After a rebuild the first tab is selected without click tracking.
                updateSelection(0, false);
            }

            if(InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            } else {
                // This puts the indicator back on the first tab, whose left margin is the same
                // tabEdgeMargin.
                translateX = styleConfig.tabEdgeMargin;
                indicatorBounds.right = styleConfig.tabWidth;
            }

            // Re-suppressing makes pager callbacks wait again for a nonzero page selection after
            // every rebuild.
            suppressScroll = true;
            UniApi.getLogger().d("ZenvelixIndicatorLayout", "设置数据");
        }
        // The check runs outside the rebuild block, so the same array with a new url reloads only
        // the image; a null url never counts as unchanged.
        if(imageUrl != null && imageUrl.equals(url)) {
            return;
        }

        imageUrl = url;

        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, url});
            return;
        }

        final PhenixCreator creator = Phenix.A().F(url);
        creator.S(new IndicatorImageListener(this));
        creator.n();
    }

    /**
     * Takes the image event, scales its drawable to one tab's size and installs it as the
     * indicator.
     */
    private static class IndicatorImageListener implements IPhenixListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixIndicatorLayout2 layout;

        IndicatorImageListener(ZenvelixIndicatorLayout2 layout) {
            this.layout = layout;
        }

        @Override
        public boolean onHappen(PhenixEvent event) {
            SuccPhenixEvent succEvent = (SuccPhenixEvent) event;
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, succEvent});
            } else {
                // The indicator changes only when e() gives a drawable and h() is false; a failure
                // while scaling is logged and the old indicator stays.
                if (succEvent.e() != null && !succEvent.h()) {
                    try {
                        BitmapDrawable drawable = succEvent.e();
                        // Scaling to tabWidth by tabHeight matches indicatorBounds, so setBounds
                        // in dispatchDraw does not stretch it again.
                        this.layout.indicatorDrawable = this.layout.resizeDrawable(drawable,
                                this.layout.styleConfig.tabWidth, this.layout.styleConfig.tabHeight);
                        this.layout.postInvalidateIndicator();
                    } catch (Throwable e) {
                        UniApi.getLogger().e("FliggyIndicatorLayout2", e);
                    }
                }

                // Returns true whether or not the drawable was used.
                return true;
            }
        }
    }

    private static class InvalidateRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixIndicatorLayout2 layout;

        InvalidateRunnable(ZenvelixIndicatorLayout2 layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            } else {
                this.layout.invalidate();
            }
        }
    }

    private static class TabClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixIndicatorLayout2 layout;
        final int position;

        TabClickListener(ZenvelixIndicatorLayout2 layout, int position) {
            this.layout = layout;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
            } else if (this.layout.selectedIndex != this.position) {
                if (this.layout.containerEngine != null) {
                    // With no engine or no pager, the click still restyles tabs and reports
                    // tracking but the page does not change.
                    ViewPager viewPager = this.layout.containerEngine.getTabViewPager();
                    if (viewPager != null) {
                        viewPager.setCurrentItem(this.position);
                    }
                }

                // Passing true makes updateSelection report click tracking for this tab.
                this.layout.updateSelection(this.position, true);
            }

        }
    }
}
