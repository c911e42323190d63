/*
 * A horizontally scrolling tab bar that builds one tab per JSON item and follows a ViewPager.
 * setData clears the tab row, adds a picture tab or text tab per item, forces a measure pass,
 * attaches click listeners and shows the first tab as selected. A click on a tab other than the
 * selected one posts a "tab_click" event through the Tangram event bus. onPageSelected restyles
 * the tabs and sends a local broadcast, and onPageScrolled scrolls the row so the position between
 * two tabs stays centred. The skipScroll flag gates both pager callbacks; setData sets it, and
 * selecting any page other than 0 clears it. setTangramEngine must be called before the first size
 * change or click, because both use tangramEngine without a null check.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.IntLogHelper;
import app.util.RangeCalculator;
import app.util.StringBuilderFactory2;
import app.util.StringIntConcat;

import com.alibaba.dinamicx.nested.NestedRecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.tmall.wireless.tangram3.TangramEngine;
import com.tmall.wireless.tangram3.eventbus.BusSupport;
import com.tmall.wireless.tangram3.eventbus.Event;

import mivevan.android.uniapi.UniApi;

/**
 * 目的地 顶部一级类目tab
 */
public class ZenvelixDTIndicatorLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Each method other than the constructors first asks InstrumentAPI whether this object
     * supports the method's key. If it does, the call and its arguments go to surgeon$dispatch,
     * and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * HorizontalScrollView 最外层宽度
     */
    private int viewWidth = 0;

    /**
     * 动效layout里的LineraLayout卡位
     */
    private LinearLayout tabContainer;
    /**
     * 选中后的浮层
     */
    private Drawable tabBackground;
    /**
     * The top and bottom are fixed at 54dp and 64dp in the constructor and left stays 0. Only
     * right is rewritten, in onPageScrolled, to the interpolated tab width.
     */
    private Rect indicatorRect;
    /**
     * Stays 0 until setData sets it to 10dp. It is used as both side margins of each tab and is
     * also subtracted from the scroll target in onPageScrolled.
     */
    private int tabMargin;
    /**
     * The fixed size given to the picture in image tabs, 62dp by 30dp.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * tab 上的text字体默认大小
     */
    private int textSize;
    /**
     * 当前选中条目索引
     */
    int selectedIndex = 0;
    /**
     * The positionOffsetPixels from the previous onPageScrolled call. setData resets it to -1, so
     * the first scroll with any offset above -1 counts as forward.
     */
    private int lastPosition = -1;
    /**
     * Chooses which interpolation formula onPageScrolled uses for indicatorRect.right.
     */
    private boolean scrollingForward = false;
    /**
     * The width getTabWidth reports for image tabs (60dp), in place of a measured width.
     */
    private int iconWidth;
    /**
     * The last scroll target in content pixels, computed by onPageScrolled.
     */
    private float scrollOffset;
    /**
     * 跳过列表滚动 选中对应的索引
     */
    private boolean skipScroll = true;

    /**
     * 业务层给的tab数据list
     */
    private JSONArray tabData;
    /**
     * tangram事件总线支持
     */
    TangramEngine tangramEngine;

    public ZenvelixDTIndicatorLayout(Context context) {
        this(context, null);
    }

    /**
     * Converts every size from dp to pixels once. textSize is later applied with COMPLEX_UNIT_PX,
     * so text renders at 30dp. HorizontalScrollView allows one direct child, so every tab goes
     * into tabContainer.
     */
    public ZenvelixDTIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context context2 = context;
        textSize = UnitUtils.dpToPx(context2, 30);
        imageHeight = UnitUtils.dpToPx(context2, 30);
        imageWidth = UnitUtils.dpToPx(context2, 62);
        iconWidth = UnitUtils.dpToPx(context2, 60);
        tabContainer = new LinearLayout(context2);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Only a 14dp left inset, so the first tab does not touch the edge. There is no right
        // inset.
        tabContainer.setPadding(UnitUtils.dpToPx(getContext(), 14), 0, 0, 0);
        addView(tabContainer, layoutParams);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabBackground = ZenvelixDTIndicatorConstant.createBackground(context2);
        // Starts with a right edge of 200 pixels until the first pager scroll replaces it.
        indicatorRect = new Rect(0, UnitUtils.dpToPx(context2, 54), 200, UnitUtils.dpToPx(context2, 64));
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Combines the tab's left edge, measured outer width and core width with 2 through
     * RangeCalculator.compute. For an out-of-range index each input is 0.
     */
    private int getTabCenter(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            int left = getTabLeft(index);
            int outerWidth = getTabOuterWidth(index);
            return RangeCalculator.compute(outerWidth, getTabWidth(index), 2, left);
        }
        return ((Integer) surgeon.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(index)})).intValue();
    }

    private int getTabLeft(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            // Out-of-range indexes, such as index + 1 past the last tab during paging, give 0 instead
            // of throwing.
            if (index < 0 || index >= tabContainer.getChildCount()) {
                return 0;
            }
            View childAt = tabContainer.getChildAt(index);
            if (childAt != null) {
                return childAt.getLeft();
            }
            return 0;
        }
        return ((Integer) surgeon.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(index)})).intValue();
    }

    /**
     * The measured width of the whole FrameLayout tab. It only has meaning after a measure pass,
     * which setData forces with measure(0, 0).
     */
    private int getTabOuterWidth(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11")) {
            if (index < 0 || index >= tabContainer.getChildCount()) {
                return 0;
            }
            View childAt = tabContainer.getChildAt(index);
            if (childAt != null) {
                return childAt.getMeasuredWidth();
            }
            return 0;
        }
        return ((Integer) surgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(index)})).intValue();
    }

    /**
     * 创建一级tab容器
     */
    private View createTabView(final JSONObject tabItem, int width, int index) {
        // Item rule: a non-empty picUrl gives an image tab; otherwise a non-empty name gives a
        // text tab; otherwise the result is null and setData skips the item. The exposure label
        // uses the JSON index, so it can differ from the child index when earlier items were
        // skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (View) surgeon.surgeon$dispatch("15", new Object[]{this, tabItem, Integer.valueOf(width), Integer.valueOf(index)});
        } else if (tabItem == null || tabItem.isEmpty()) {
            return null;
        } else {
            String picUrl = tabItem.getString("picUrl");
            final String text = tabItem.getString("name");
            tabItem.getString("spm");
            tabItem.getString("type");
            String typeCode = tabItem.getString("typeCode");

            // 0 means picture and 1 means text. picUrl takes precedence when both fields are
            // present.
            int renderType = 0;
            if (!TextUtils.isEmpty(picUrl)) {
                renderType = 0;
            } else if (!TextUtils.isEmpty(text)) {
                renderType = 1;
            } else {
                return null;
            }
            View coreView = null;
            android.widget.FrameLayout.LayoutParams coreLayoutParams;
            if (renderType != 0) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon2, "17")) {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    int padding1 = UnitUtils.dpToPx(getContext(), 18);
                    int padding2 = UnitUtils.dpToPx(getContext(), 15);
                    // 18dp horizontal and 15dp vertical padding make the text tab's measured width
                    // larger than its text. The selection background set in onPageSelected fills
                    // this padded area.
                    textView.setPadding(padding1, padding2, padding1, padding2);
                    textView.setText(text);
                    textView.setMaxLines(1);
                    textView.setTextColor(ZenvelixDTIndicatorConstant.DARK_COLOR);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                    coreView = textView;
                } else {
                    coreView = (TextView) surgeon2.surgeon$dispatch("17", new Object[]{this, text});
                }
                coreLayoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                ISurgeon surgeon3 = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon3, "18")) {
                    ZenvelixImageView zenvelixImageView = new ZenvelixImageView(getContext());
                    zenvelixImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    zenvelixImageView.setImageUrl(picUrl);
                    coreView = zenvelixImageView;
                } else {
                    coreView = (ZenvelixImageView) surgeon3.surgeon$dispatch("18", new Object[]{this, picUrl});
                }
                // Image tabs get the fixed imageWidth × imageHeight size. Text tabs wrap their
                // content.
                coreLayoutParams = new android.widget.FrameLayout.LayoutParams(imageWidth, imageHeight);
            }

            FrameLayout frameLayout = new FrameLayout(getContext());
            // The typeCode tag stays on the tab container, where code holding the view can read
            // it.
            frameLayout.setTag(typeCode);
            coreLayoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(coreView, coreLayoutParams);
            // The width comes from the caller. setData passes -2, the value of
            // LayoutParams.WRAP_CONTENT, so each tab sizes to its content.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params).rightMargin = ((LinearLayout.LayoutParams) params).leftMargin = tabMargin;
            frameLayout.setLayoutParams(params);

            TripUserTrackUtil.getInstance().trackExposure(frameLayout, "dx_subtab", StringIntConcat.concatInt("tab_", index), null);
            return frameLayout;
        }
    }

    /**
     * Reports the width of the tab's inner view, not the whole tab. A text view gives its measured
     * width, an image gives iconWidth, and anything else or an out-of-range index gives 0. The
     * child is cast to ViewGroup, which holds because createTabView returns FrameLayouts.
     */
    private int getTabWidth(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Integer) surgeon.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(index)})).intValue();
        }
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return 0;
        }
        ViewGroup viewGroup = (ViewGroup) tabContainer.getChildAt(index);
        View childAt = viewGroup.getChildAt(0);
        if (childAt instanceof TextView) {
            return childAt.getMeasuredWidth();
        }
        if (childAt instanceof ImageView) {
            return iconWidth;
        }
        return 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            super.dispatchDraw(canvas);
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this, canvas});
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "19")) {
            if (!this.skipScroll) {
                // The direction is only updated while between pages. At positionOffset 0 the
                // previous direction is kept, and lastPosition still records the pixel offset.
                if (positionOffset != 0.0f) {
                    this.scrollingForward = positionOffsetPixels > this.lastPosition;
                }
                this.lastPosition = positionOffsetPixels;
                if (!InstrumentAPI.support($surgeonFlag, "13")) {
                    // Resting exactly on the first page (position 0, offset 0) leaves the scroll
                    // position and indicator untouched.
                    if (position != 0 || positionOffset != 0.0f) {
                        // The scroll target moves linearly from the centre of tab position to the
                        // centre of tab position+1. For example, with centres 300 and 420 and
                        // positionOffset 0.25, scrollOffset is 330.
                        this.scrollOffset = ((float) getTabCenter(position)) + (((float) (getTabCenter(position + 1) - getTabCenter(position))) * positionOffset);
                        if (this.scrollingForward) {
                            // The width moves from tab position's width towards tab position+1's as
                            // positionOffset grows. For example, widths 100 and 140 with
                            // positionOffset 0.5 give 120.
                            this.indicatorRect.right = getTabWidth(position) + ((int) (((float) (getTabWidth(position + 1) - getTabWidth(position))) * positionOffset));
                        } else {
                            // Starts from the next tab's width and moves back towards the current
                            // one as the offset shrinks. For example, widths 100 and 140 with
                            // offset 0.25 give 140 + 0.75 × −40 = 110, which matches the forward
                            // formula at the same offset.
                            this.indicatorRect.right = getTabWidth(position + 1) + ((int) ((1.0f - positionOffset) * ((float) (getTabWidth(position) - getTabWidth(position + 1)))));
                        }
                        // Subtracts half the view width so the interpolated point lands near the
                        // middle. For example, scrollOffset 330, viewWidth 360 and tabMargin 30
                        // give scrollTo(120). HorizontalScrollView clamps the value to its
                        // scrollable range.
                        scrollTo(((int) this.scrollOffset) - (this.viewWidth / 2) - this.tabMargin, 0);
                        // Requests a redraw so the new indicator width is drawn.
                        invalidate();
                        return;
                    }
                    return;
                }
                $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset)});
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("19", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "21")) {
            return;
        }
        surgeon.surgeon$dispatch("21", new Object[]{this, Integer.valueOf(state)});
    }

    @Override
    public void onPageSelected(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "20")) {
            this.selectedIndex = position;
            if (position != 0) {
                this.skipScroll = false;
            }
            if (!this.skipScroll) {
                if (!InstrumentAPI.support($surgeonFlag, "8")) {
                    // Sends the new position in-process through LocalBroadcastManager under the
                    // "SECOND_TAB_TYPE" extra.
                    Intent intent = new Intent("com.tab.update_second");
                    intent.putExtra("SECOND_TAB_TYPE", position);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } else {
                    $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(position)});
                }
                if (!InstrumentAPI.support($surgeonFlag, "9")) {
                    int childCount = tabContainer.getChildCount();
                    // Only text tabs are restyled. The selected one becomes bold with the
                    // selection background, and the others go back to normal weight with the
                    // background removed (resource 0). Image tabs keep their look.
                    for (int tabIndex = 0; tabIndex < childCount; tabIndex++) {
                        View childAt = ((ViewGroup) tabContainer.getChildAt(tabIndex)).getChildAt(0);
                        if (tabIndex == position) {
                            IntLogHelper.logConcat("点击埋点", tabIndex, UniApi.getLogger(), "ZenvelixDTIndicatorLayout");
                            if (childAt instanceof TextView) {
                                TextView textView = (TextView) childAt;
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                childAt.setBackgroundResource(R.drawable.destination_tab_select_bkg);
                            }
                        } else if (childAt instanceof TextView) {
                            TextView textView2 = (TextView) childAt;
                            textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            childAt.setBackgroundResource(0);
                        }
                    }
                    return;
                }
                $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(position), true});
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("20", new Object[]{this, Integer.valueOf(position)});
    }

    /**
     * 记录宽度并同步tab高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, w, h, oldw, oldh});
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            this.viewWidth = w;
            //同步tab高度
            RecyclerView recyclerView = tangramEngine.getContentView();
            if (recyclerView instanceof NestedRecyclerView) {
                ((NestedRecyclerView) recyclerView).setTabHeight(h);
            }
        }
    }

    /**
     * 设置一级tab数据
     */
    public void setData(JSONArray arr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, arr});
        } else if (this.tabData == null || this.tabData != arr) {
            if (this.tabData != null) {
                UniApi.getLogger().d("ZenvelixDTIndicatorLayout", "刷新后需要回归到起始点");
                // Scrolls back to the start only when replacing earlier data.
                scrollTo(0, 0);
            }
            this.tabData = arr;
            selectedIndex = 0;
            if (!InstrumentAPI.support($surgeonFlag, "6")) {
                if (this.tabData == null || this.tabData.size() == 0) {
                    if (this.tabContainer.getChildCount() != 0) {
                        this.tabContainer.removeAllViews();
                    }
                } else if (this.tabData != null && this.tabData.size() > 0) {
                    if (this.tabContainer.getChildCount() != 0) {
                        this.tabContainer.removeAllViews();
                    }
                    this.tabMargin = UnitUtils.dpToPx(getContext(), 10);
                    int i = -2;
                    // An exception from one item is logged and that item is skipped, so the
                    // remaining tabs are still built.
                    for (int i2 = 0; i2 < this.tabData.size(); i2++) {
                        try {
                            View createTabView = createTabView(this.tabData.getJSONObject(i2), i, i2);
                            if (createTabView != null) {
                                this.tabContainer.addView(createTabView);
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e("ZenvelixDTIndicatorLayout", e);
                        }
                    }
                    // A MeasureSpec of 0 is UNSPECIFIED, so every tab measures at its desired
                    // size. This fills the measured widths that getTabWidth and getTabOuterWidth
                    // read before the first layout.
                    measure(0, 0);
                    if (!InstrumentAPI.support($surgeonFlag, "7")) {
                        int childCount = this.tabContainer.getChildCount();
                        for (int i3 = 0; i3 < childCount; i3++) {
                            // Listeners take the child index, which counts only tabs that were
                            // actually added.
                            this.tabContainer.getChildAt(i3).setOnClickListener(new TabClickListener(this, i3));
                        }
                    } else {
                        $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
                    }
                    // Marks the first tab as selected to match the reset selectedIndex. It is null
                    // when no item produced a tab.
                    ViewGroup viewGroup = (ViewGroup) this.tabContainer.getChildAt(0);
                    if (viewGroup != null && viewGroup.getChildCount() > 0) {
                        View childAt = viewGroup.getChildAt(0);
                        if (childAt instanceof TextView) {
                            TextView textView = (TextView) childAt;
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            childAt.setBackgroundResource(R.drawable.destination_tab_select_bkg);
                        }
                    }
                }
            } else {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            // Resets the pager tracking so the scroll and selection callbacks stay idle until a
            // page other than 0 is selected.
            this.skipScroll = true;
            this.lastPosition = -1;
            this.scrollingForward = false;
            UniApi.getLogger().d("ZenvelixDTIndicatorLayout", "设置数据");
        }
    }

    public void setTangramEngine(TangramEngine tangramEngine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tangramEngine});
        } else {
            // Must be set before onSizeChanged or a tab click, since both use it directly.
            this.tangramEngine = tangramEngine;
        }
    }

    /**
     * 一级tab 点击事件
     */
    private static class TabClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixDTIndicatorLayout layout;
        final int index;

        TabClickListener(ZenvelixDTIndicatorLayout layout, int index) {
            this.layout = layout;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                if (layout.selectedIndex != index) {
                    //一级重复点击过来就啥不干
                    TripUserTrackUtil.getInstance().trackClick(view, "dx_subtab", null, StringBuilderFactory2.newBuilder("181.9406239.dx_subtab.tab_").append(layout.selectedIndex).toString());
                    Event event = new Event();
                    event.type = "tab_click";
                    event.args.put("index", StringBuilderFactory2.newBuilder("").append(index).toString());
                    layout.tangramEngine.getService(BusSupport.class).post(event);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        }
    }
}
