/*
 * A horizontally scrolling tab strip that tracks a ViewPager and paints an indicator image that
 * slides behind the tabs. setData builds one ZenvelixTabView4 per non-empty JSON item inside a
 * horizontal LinearLayout, sets click listeners that switch the engine's ViewPager, and loads the
 * indicator bitmap through Phenix. Page-scroll callbacks feed scrollToTab, which moves
 * mTranslationX and the scroll position, and page-selected callbacks feed selectTab. dispatchDraw
 * then paints the drawable at mTranslationX beneath the children. setContainerEngine must run
 * before setData, because setData reads the default tab from the engine.
 */
package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.IntAppendLogger;
import app.util.IntLogHelper;
import app.util.StringBuilderFactory2;

public class ZenvelixIndicatorLayout4 extends HorizontalScrollView implements ViewPager.OnPageChangeListener, IBindContainerEngine {
    /**
     * Every method apart from the constructors first asks InstrumentAPI.support whether this hook
     * handles its key. If it does, the call is dispatched to the hook and the local body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ZenvelixIndicatorLayout";
    /**
     * Assigned in setContainerEngine. onSizeChanged checks it for null, but setData and the click
     * listeners dereference it directly.
     */
    ContainerEngine engine;
    /**
     * Pixel sizes are filled in by the constructor. Each tab view receives them through initStyle,
     * and width and height also size the indicator rect and the scaled indicator image.
     */
    ZenvelixTabViewStyleConfig config;
    private LinearLayout containers;
    /**
     * The last array given to setData. It is compared by identity to decide whether to rebuild,
     * and selectTab reads spm, trackArgs and trackName from it.
     */
    private JSONArray data;
    /**
     * Starts as an empty BitmapDrawable so dispatchDraw can call it before any image arrives. It
     * is replaced when an image load succeeds.
     */
    Drawable drawable;
    /**
     * The x where the indicator is drawn, in the same coordinates as the tabs' getLeft values.
     */
    private float mTranslationX;
    private String indicatorImage;
    /**
     * A fixed rect of config.width by config.height at the origin. dispatchDraw shifts it with a
     * canvas translate rather than moving its edges.
     */
    private Rect mRectF;
    /**
     * This view's own width, taken from onSizeChanged. Until then it is 0, so scrollToTab
     * subtracts nothing.
     */
    private int screenWidth = 0;
    /**
     * Lets onPageSelected and the click listeners ignore the tab that is already current.
     */
    int currentIndex = 0;
    private int defaultSelectedIndex = 0;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }
        // save and restore keep the translate from shifting the children drawn by super. Because
        // the drawable is painted before super.dispatchDraw, it sits underneath the tabs.
        canvas.save();
        // The canvas is already offset by the scroll position here, so an x taken from a child's
        // getLeft places the indicator under that tab.
        canvas.translate(this.mTranslationX, 0.0f);
        this.drawable.setBounds(this.mRectF);
        this.drawable.draw(canvas);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    public ZenvelixIndicatorLayout4(Context context) {
        this(context, null);
    }

    public ZenvelixIndicatorLayout4(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ZenvelixTabViewStyleConfig zenvelixTabViewStyleConfig = new ZenvelixTabViewStyleConfig();
        this.config = zenvelixTabViewStyleConfig;
        // Each size passes through UnitUtils.c with the context. subTitleMarginTop (59) lands just
        // below titleMarginTop plus titleHeight (7 + 60).
        zenvelixTabViewStyleConfig.titleUnselectedSize = UnitUtils.c(context, 28);
        this.config.subtitleSize = UnitUtils.c(context, 20);
        this.config.titleHeight = UnitUtils.c(context, 60);
        this.config.subtitleHeight = UnitUtils.c(context, 30);
        this.config.titleMarginTop = UnitUtils.c(context, 7);
        this.config.subTitleMarginTop = UnitUtils.c(context, 59);
        this.config.titleSelectedSize = UnitUtils.c(context, 28);
        this.config.width = UnitUtils.c(context, 164);
        this.config.bgImageWidth = UnitUtils.c(context, 164);
        this.config.height = UnitUtils.c(context, 108);
        this.config.borderPadding = UnitUtils.c(context, 12);
        this.config.tagHeight = UnitUtils.c(context, 30);
        this.config.tagWidth = UnitUtils.c(context, 60);
        this.config.gapLineHeight = UnitUtils.c(context, 40);
        LinearLayout linearLayout = new LinearLayout(context);
        this.containers = linearLayout;
        // Horizontal, so the tabs are laid out in one scrollable row.
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row fills the scroll view in both directions.
        addView(this.containers, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.containers.setGravity(Gravity.CENTER_VERTICAL);
        // A non-null placeholder, so the unconditional setBounds and draw in dispatchDraw work
        // before the first image load.
        this.drawable = new BitmapDrawable();
        ZenvelixTabViewStyleConfig zenvelixTabViewStyleConfig2 = this.config;
        // Sized once from config. setData later resets only the right edge, to the same
        // config.width.
        this.mRectF = new Rect(0, 0, zenvelixTabViewStyleConfig2.width, zenvelixTabViewStyleConfig2.height);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /** Scales the bitmap of the given drawable to the requested size. */
    private Drawable scaleDrawable(BitmapDrawable bitmapDrawable, int width, int height) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Drawable) iSurgeon.surgeon$dispatch("5", new Object[]{this, bitmapDrawable, Integer.valueOf(width), Integer.valueOf(height)});
        }
        // Returning an empty drawable instead of null keeps the drawable field usable by
        // dispatchDraw.
        if (bitmapDrawable == null) {
            return new BitmapDrawable();
        }
        int intrinsicWidth = bitmapDrawable.getIntrinsicWidth();
        int intrinsicHeight = bitmapDrawable.getIntrinsicHeight();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        Matrix matrix = new Matrix();
        // Each axis is scaled independently, so aspect ratio is not kept. For example, a 328x216
        // source scaled to 164x108 gives factors 0.5 and 0.5.
        matrix.postScale(((float) width) / intrinsicWidth, ((float) height) / intrinsicHeight);
        // The filter flag is true, so the scaled bitmap is smoothed. A new bitmap is returned and
        // the source drawable is left as it was.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, intrinsicWidth, intrinsicHeight, matrix, true);
        return new BitmapDrawable(null, scaledBitmap);
    }

    /**
     * Moves the indicator between tab position and tab position + 1 by fraction positionOffset,
     * and scrolls so that point sits at mid-width. For example, with lefts 12 and 176,
     * positionOffset 0.5 and screenWidth 400, the indicator goes to 94 and scrollX to
     * 94 - 200 = -106.
     */
    private void scrollToTab(int position, float positionOffset) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset)});
            return;
        }
        float containerLeft = getContainerLeft(position);
        // getContainerLeft gives 0 when position + 1 has no child, so after the last tab this term is
        // minus the tab's own left.
        float distanceToNext = getContainerLeft(position + 1) - containerLeft;
        this.mTranslationX = containerLeft + (distanceToNext * positionOffset);
        // HorizontalScrollView.scrollTo clamps x to the scrollable range, so the negative -106 in
        // the example ends at 0 and the first tabs stay at the left edge.
        scrollTo(((int) (containerLeft + (distanceToNext * positionOffset))) - (this.screenWidth / 2), 0);
        // Needed even when the clamped scroll position does not change, because mTranslationX
        // alone moves the indicator.
        invalidate();
    }

    private int getContainerLeft(int index) {
        View childAt;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Integer) iSurgeon.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(index)})).intValue();
        }
        int left = 0;
        ISurgeon iSurgeon2 = $surgeonFlag;
        // A second hook key is checked before the plain lookup.
        if (InstrumentAPI.support(iSurgeon2, "10")) {
            return ((Integer) iSurgeon2.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(index)})).intValue();
        }
        // Any index outside the current children, such as childCount or -1, yields 0.
        if (index >= 0 && index < this.containers.getChildCount() && (childAt = this.containers.getChildAt(index)) != null) {
            left = childAt.getLeft();
        }
        return left;
    }

    /**
     * Marks tab index selected and every other ZenvelixTabView4 unselected. When uploadClick is
     * true, it also uploads click tracking for that index, and only for that index.
     */
    private void selectTab(int index, boolean uploadClick) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(index), Boolean.valueOf(uploadClick)});
            return;
        }
        for (int childIndex = 0; childIndex < this.containers.getChildCount(); childIndex++) {
            View childAt = this.containers.getChildAt(childIndex);
            if (childIndex == index) {
                if (uploadClick) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "15")) {
                        iSurgeon2.surgeon$dispatch("15", new Object[]{this, childAt, Integer.valueOf(childIndex)});
                    } else {
                        JSONArray tabData = this.data;
                        // Guards against the data array being shorter than the child list before
                        // the child index is used to read tab data.
                        if (tabData != null && tabData.size() > childIndex) {
                            JSONObject tabItem = this.data.getJSONObject(childIndex);
                            if (tabItem != null) {
                                String spm = tabItem.getString("spm");
                                JSONObject trackArgs = tabItem.getJSONObject("trackArgs");
                                String trackName = tabItem.getString("trackName");
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "14")) {
                                    iSurgeon3.surgeon$dispatch("14", new Object[]{this, childAt, trackName, spm, trackArgs});
                                } else {
                                    HashMap<String, String> trackProps = null;
                                    // A missing trackArgs sends a null map. Otherwise every value
                                    // is read back as a string, so numbers and nested objects
                                    // arrive in text form.
                                    if (trackArgs != null) {
                                        trackProps = new HashMap<>();
                                        for (String key : trackArgs.keySet()) {
                                            trackProps.put(key, trackArgs.getString(key));
                                        }
                                    }
                                    UniApi.g().uploadClickProps(childAt, trackName, trackProps, spm);
                                }
                            }
                        }
                    }
                    // Logged on every click upload, including uploads that went through the hook.
                    IntLogHelper.logConcat("点击埋点", childIndex, UniApi.c(), TAG);
                }
                // Children not of type ZenvelixTabView4, such as views returned by the key-13
                // hook, are neither selected nor unselected.
                if (childAt instanceof ZenvelixTabView4) {
                    ((ZenvelixTabView4) childAt).setSelected();
                }
            } else if (childAt instanceof ZenvelixTabView4) {
                ((ZenvelixTabView4) childAt).setUnSelected();
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
        } else {
            // Called on every scroll frame, so the indicator follows the finger between tabs.
            scrollToTab(position, positionOffset);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(position)});
        } else if (position != this.currentIndex) {
            this.currentIndex = position;
            selectTab(position, true);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, Integer.valueOf(state)});
        }
    }

    @Override // android.widget.HorizontalScrollView, android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the view's width, not the device's. It is used to centre the indicator.
        this.screenWidth = w;
        ContainerEngine containerEngine = this.engine;
        if (containerEngine == null) {
            return;
        }
        // Reports the strip's height to the engine only once an engine has been attached.
        containerEngine.setTabHeight(h);
    }

    @Override // com.taobao.android.container.dxwidget.IBindContainerEngine
    public void setContainerEngine(ContainerEngine containerEngine) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            iSurgeon.surgeon$dispatch("19", new Object[]{this, containerEngine});
            return;
        }
        this.engine = containerEngine;
        // containerEngine must be non-null, because it is registered with this view immediately.
        containerEngine.addTabIndicator(this);
    }

    /**
     * Rebuilds the tabs only when handed a different JSONArray instance. The check is identity,
     * not equals, so an edited array passed again is not re-rendered. The image is reloaded
     * independently whenever imageUrl differs from the last value.
     */
    public void setData(JSONArray tabs, String imageUrl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, tabs, imageUrl});
            return;
        }
        JSONArray currentTabs = this.data;
        // The first call always rebuilds, since the stored data is null.
        if (currentTabs == null || currentTabs != tabs) {
            this.data = tabs;
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "6")) {
                iSurgeon2.surgeon$dispatch("6", new Object[]{this});
            } else {
                // Puts the indicator at the first tab's left margin.
                this.mTranslationX = this.config.borderPadding;
                this.mRectF.right = this.config.width;
            }
            UniApi.c().d(TAG, "刷新后需要回归到起始点");
            // Needs setContainerEngine to have run first. This value is used both as the selected
            // tab and as the tab to scroll to.
            int defaultSelectedTab = this.engine.getDefaultSelectedTab();
            this.defaultSelectedIndex = defaultSelectedTab;
            this.currentIndex = defaultSelectedTab;
            ISurgeon iSurgeon3 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon3, "7")) {
                iSurgeon3.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(defaultSelectedTab)});
            } else {
                JSONArray tabData = this.data;
                if (tabData != null && tabData.size() > 0) {
                    if (this.containers.getChildCount() != 0) {
                        // Old tabs are dropped so a rebuild never appends to the previous set.
                        this.containers.removeAllViews();
                    }
                    int size = this.data.size();
                    for (int index = 0; index < size; index++) {
                        View view = null;
                        JSONObject tabItem = this.data.getJSONObject(index);
                        boolean isLast = index == size - 1;
                        ISurgeon iSurgeon4 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon4, "13")) {
                            view = (View) iSurgeon4.surgeon$dispatch("13", new Object[]{this, tabItem, Boolean.valueOf(isLast)});
                        } else if (tabItem != null && !tabItem.isEmpty()) {
                            ZenvelixTabView4 zenvelixTabView4 = new ZenvelixTabView4(getContext());
                            zenvelixTabView4.initStyle(this.config);
                            zenvelixTabView4.setData(tabItem, isLast);
                            view = zenvelixTabView4;
                        }
                        if (view != null) {
                            this.containers.addView(view);
                            int leftMargin = 0;
                            // Only the first tab gets a left margin and only the last gets a right
                            // margin. With a single item, index 0 matches first, so only the left
                            // margin is applied.
                            if (index == 0) {
                                // After addView the container has already given the child
                                // LinearLayout params, so this cast holds.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                                leftMargin = this.config.borderPadding;
                                layoutParams.setMargins(leftMargin, 0, 0, 0);
                                view.setLayoutParams(layoutParams);
                            } else if (index == size - 1) {
                                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view.getLayoutParams();
                                layoutParams2.setMargins(0, 0, this.config.borderPadding, 0);
                                view.setLayoutParams(layoutParams2);
                            }
                        }
                    }
                    ISurgeon iSurgeon5 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon5, "8")) {
                        iSurgeon5.surgeon$dispatch("8", new Object[]{this});
                    } else {
                        int childCount = this.containers.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            // The loop index is copied into a final so each listener keeps its own
                            // tab.
                            final int tabIndex = childIndex;
                            this.containers.getChildAt(childIndex).setOnClickListener(new View.OnClickListener() {
                                @Override // android.view.View.OnClickListener
                                public void onClick(View v) {
                                    ISurgeon iSurgeon6 = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon6, "1")) {
                                        iSurgeon6.surgeon$dispatch("1", new Object[]{this, v});
                                        return;
                                    }
                                    ZenvelixIndicatorLayout4 zenvelixIndicatorLayout = ZenvelixIndicatorLayout4.this;
                                    // Clicking the current tab does nothing.
                                    if (zenvelixIndicatorLayout.currentIndex != tabIndex) {
                                        IntAppendLogger.logAppended(StringBuilderFactory2.newBuilder("当前点击-"), tabIndex, UniApi.c(), "TabPerfectViewPager");
                                        ViewPager tabViewPager = ZenvelixIndicatorLayout4.this.engine.getTabViewPager();
                                        if (tabViewPager == null) {
                                            return;
                                        }
                                        // The page switch is not animated. This listener does not
                                        // change selection; selection follows whatever page-change
                                        // callbacks reach this view.
                                        tabViewPager.setCurrentItem(tabIndex, false);
                                    }
                                }
                            });
                        }
                    }
                    // The initial selection uses false, so showing the default tab uploads no
                    // click tracking.
                    selectTab(defaultSelectedTab, false);
                }
            }
            // Children added in this same call have not been laid out yet and report a left of 0.
            // On a rebuild, the indicator and scroll are therefore set from 0 until the next
            // onPageScrolled.
            scrollToTab(this.defaultSelectedIndex, 0.0f);
            IntAppendLogger.logAppended(StringBuilderFactory2.newBuilder("设置数据,默认选中"), this.defaultSelectedIndex, UniApi.c(), "tabIndex");
        }
        String currentImage = this.indicatorImage;
        // A null imageUrl never equals the stored value, so it triggers a load on every call.
        if (currentImage == null || !currentImage.equals(imageUrl)) {
            this.indicatorImage = imageUrl;
            ISurgeon iSurgeon6 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon6, "4")) {
                iSurgeon6.surgeon$dispatch("4", new Object[]{this, imageUrl});
                return;
            }
            PhenixCreator creator = Phenix.A().F(imageUrl);
            creator.S(new IPhenixListener<SuccPhenixEvent>() {
                @Override // com.taobao.phenix.intf.event.IPhenixListener
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    ISurgeon iSurgeon7 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon7, "1")) {
                        return ((Boolean) iSurgeon7.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                    }
                    // Only a result whose e() is non-null and whose h() is false replaces the
                    // indicator.
                    if (!(succPhenixEvent.e() == null || succPhenixEvent.h())) {
                        try {
                            BitmapDrawable bitmapDrawable = succPhenixEvent.e();
                            ZenvelixIndicatorLayout4 zenvelixIndicatorLayout = ZenvelixIndicatorLayout4.this;
                            // The image is scaled to config.width by config.height, the same size
                            // as mRectF, so setBounds in dispatchDraw does not stretch it further.
                            zenvelixIndicatorLayout.drawable = zenvelixIndicatorLayout.scaleDrawable(bitmapDrawable, zenvelixIndicatorLayout.config.width, zenvelixIndicatorLayout.config.height);
                            // postInvalidate can be called from any thread, so the redraw request
                            // is valid wherever this callback runs.
                            zenvelixIndicatorLayout.postInvalidate();
                        } catch (Throwable th) {
                            UniApi.c().e("FliggyIndicatorLayout2", th);
                        }
                    }
                    return true;
                }
            });
            creator.n();
        }
    }
}
