/*
 * Shows a looping, horizontally paged carousel inside a FrameLayout, with one of four indicator
 * overlays drawn on top of the pager. setData hands the list to the adapter and splits it into the
 * full list and a subset whose entries carry a non-empty bigImage value. It then builds the chosen
 * indicator once, moves the pager to a multiple of the list size and starts rotation if the view
 * is visible. A host RecyclerView reports its scroll states to
 * changeBannerStateOnScrollStateChanged: dragging hides the indicator, and idle re-measures how
 * much of this view is visible, then swaps the adapter between the two lists while keeping the
 * same entry on screen. Touches and window visibility pause and resume rotation. Style, position,
 * small-mode offset and manual exposure are read when the indicator or adapter is first built, so
 * they need setting before the first setData.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.viewpagerindicator.ZenvelixCircleIndicator;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.fliggydinamicx.utils.ZenvelixViewVisibleUtils;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

/**
 * 可滚动的视图，支持横向轮播
 */
public class HorizontalCarouselLayout extends InnerScrollableFrameLayout {
    private static final String TAG = "HorizontalCarousel";

    /** 展开标识 */
    public static final String SUPPORT_BIG_IMAGE_KEY = "bigImage";

    /** 指示器展示方式 - 点 */
    public static final int INDICATOR_STYLE_DOT = 0;

    /** 指示器展示方式 - 横线 */
    public static final int INDICATOR_STYLE_DASH = 1;

    /** 指示器展示方式 - 横线加文本 */
    public static final int INDICATOR_STYLE_TEXT = 2;

    /** 指示器展示方式 - 分段横线 */
    public static final int INDICATOR_STYLE_DIVERSE_DASH = 3;

    /** 指示器展示位置 - 左 */
    public static final int INDICATOR_POSITION_LEFT = 0;

    /** 指示器展示位置 - 中 */
    public static final int INDICATOR_POSITION_MIDDLE = 1;

    /** 指示器展示位置 - 右 */
    public static final int INDICATOR_POSITION_RIGHT = 2;

    /** 指示器展示方式 */
    private int indicatorStyle = INDICATOR_STYLE_DOT;

    /** 指示器展示位置 */
    private int indicatorPosition = INDICATOR_POSITION_RIGHT;

    /** 指示器的垂直偏移量 */
    private int indicatorOffset;

    /** 手工曝光开关 */
    private boolean manualExposure = false;

    /** 指示器 - 圆点 */
    private ZenvelixCircleIndicator circleIndicator;

    /** 指示器 - 横线 */
    private ZenvelixDashIndicator dashIndicator;

    /** 指示器 - 文字 */
    private ZenvelixTextIndicator textIndicator;

    /** 指示器 - 多区间 */
    private ZenvelixDiverseDashIndicator diverseDashIndicator;

    /** 当前是否正在自动轮播 */
    private boolean autoScrolling = false;

    /** 可视范围，用于判断是否可视以开启轮播 */
    private Rect visibleRect = new Rect();

    /** 轮播适配器 */
    private HorizontalCarouselAdapter adapter;

    /** 实际的滚动控件 */
    private SmoothViewPager viewPager;

    /** 当前是否处于展开状态 */
    private boolean expandState = false;

    /** 上次刷新数据时的展开状态 */
    private boolean lastExpandState = false;

    /** 状态变化监听器 */
    private OnBannerStateListener bannerStateListener;

    /** 处理是否需要重置的标志位 */
    private boolean needReset = true;

    /**
     * Every object from the last reset list in its original order; this is the collapsed-state
     * source, and refreshBannerState looks the shown entry up in it by index.
     */
    private JSONArray originalData;
    /**
     * The entries of the last reset list whose bigImage string is non-empty, in the same relative
     * order; this is the expanded-state source.
     */
    private JSONArray bigImageData;
    /**
     * One flag per entry of the last reset list, true where the entry has no big image; it drives
     * the diverse-dash segments while collapsed.
     */
    private boolean [] nonBigImageFlags;

    /**
     * Pixels reserved at the bottom in collapsed mode: added to indicator bottom margins, passed
     * to the adapter as a height offset, and subtracted from the measured height in setIsExpand.
     */
    private int smallModeOffset = 0;

    /** 是否正在使用备用偏移量 */
    private boolean useAlternateOffset = false;

    /** 是否强制设定过 expandState，下次滚动停止时重置这个状态 */
    private boolean expandStateOverride = false;

    public HorizontalCarouselLayout(Context context) {
        this(context, null);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager is added first, so each indicator added later by the init methods is drawn
        // above it in this FrameLayout.
        viewPager = new SmoothViewPager(context);
        addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 这里取消自动轮播
        viewPager.stopAutoScroll();
        viewPager.setScrollDurationFactor(2.0);
        viewPager.setInterceptTouch(true);
        viewPager.setInterval(3500L);
    }

    /**
     * 禁用轮播自动曝光，由外部触发曝光时机
     */
    public void enableManualExposure(boolean enable) {
        // The flag is only read when the adapter is constructed, so calling this after setData or
        // a listener setter has built the adapter does not reach it.
        this.manualExposure = enable;
        UniApi.getLogger().d(TAG, "enableManualExposure");
    }

    /**
     * adapter 为空时执行初始化
     */
    private void initAdapter() {
        // Both listener setters share this lazy creation, and setData repeats the same check, so
        // whichever runs first builds the adapter with the manualExposure value current at that
        // moment.
        if (adapter == null) {
            adapter = new HorizontalCarouselAdapter(manualExposure);
            UniApi.getLogger().d(TAG, "isManualExposure=" + manualExposure);
            bindAdapter(adapter);
        }
    }

    private FrameLayout.LayoutParams createIndicatorParams() {
        // Four times the 6dp conversion, i.e. about 24dp; with smallModeOffset 100 the bottom
        // margin becomes that value plus 100 pixels.
        int offset = 4 * UnitUtils.dp2px(getContext(), 6);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A position value other than the three constants leaves the gravity unset.
        switch (indicatorPosition) {
            case INDICATOR_POSITION_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case INDICATOR_POSITION_MIDDLE:
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case INDICATOR_POSITION_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }
        // Both side margins are applied whatever the gravity; showIndicator and
        // initIndicatorDiverseDash replace the bottom margin after this returns.
        params.rightMargin = offset;
        params.leftMargin = offset;
        params.bottomMargin = offset + smallModeOffset;
        return params;
    }

    public void setSmallModeOffset(int offset) {
        // Only stored; it takes effect when setData, indicator creation or showIndicator next
        // reads it, not on views already laid out.
        smallModeOffset = offset;
    }

    /**
     * 绑定页面滚动的 listener
     *
     * @param listener 通用的页面监听器
     */
    @Deprecated
    public void setOnPageStateListener(OnPageStateListener listener) {
        if (listener == null) {
            return;
        }
        // Registration is cumulative: each call appends this listener to the pager, and listeners
        // from earlier calls stay registered.
        this.addOnPageChangeListener(listener);
        // Only the banner subtype is kept for onBannerStateChanged callbacks; a plain page
        // listener leaves any earlier banner listener in place.
        if (listener instanceof OnBannerStateListener) {
            this.bannerStateListener = (OnBannerStateListener) listener;
        }
        initAdapter();
        UniApi.getLogger().d(TAG, "setOnPageStateListener");
        if (adapter != null) {
            UniApi.getLogger().d(TAG, "setOnPageStateListener success");
            adapter.setPageStateListener(listener);
        }
    }

    /**
     * 绑定自定义监听器
     *
     * @param bannerStateListener 轮播页面的监听器
     */
    public void setOnBannerStateListener(OnBannerStateListener bannerStateListener) {
        if (bannerStateListener == null) {
            return;
        }
        // Same route as setOnPageStateListener, but the argument always becomes the banner
        // listener.
        this.addOnPageChangeListener(bannerStateListener);
        this.bannerStateListener = bannerStateListener;
        initAdapter();
        if (adapter != null) {
            adapter.setPageStateListener(bannerStateListener);
        }
    }

    private void bindAdapter(HorizontalCarouselAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /**
     * 设置指示器展示风格
     *
     * @param indicatorStyle 可选值：
     *        {@link HorizontalCarouselLayout#INDICATOR_STYLE_DOT}
     *        {@link HorizontalCarouselLayout#INDICATOR_STYLE_DASH}
     *        {@link HorizontalCarouselLayout#INDICATOR_STYLE_TEXT}
     *        {@link HorizontalCarouselLayout#INDICATOR_STYLE_DIVERSE_DASH}
     */
    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    /**
     * 设置指示器展示位置
     *
     * @param indicatorPosition 可选值：
     *                          {@link HorizontalCarouselLayout#INDICATOR_POSITION_LEFT}
     *                          {@link HorizontalCarouselLayout#INDICATOR_POSITION_MIDDLE}
     *                          {@link HorizontalCarouselLayout#INDICATOR_POSITION_RIGHT}
     */
    public void setIndicatorPosition(int indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
    }

    /**
     * 设置轮播间隔
     */
    public void setRotateTime(int rotateTime) {
        viewPager.setInterval(rotateTime);
    }

    /**
     * 设置是否需要重置
     * 如果是 true，下次 setData 时会重置轮播数据
     */
    public void needResetData(boolean needResetData) {
        this.needReset = needResetData;
    }

    /**
     * 设置轮播的数据
     *
     * @param dataList JSONArray 类型的数据
     */
    public void setData(JSONArray dataList) {
        // A null list is dropped before the needReset check, so the reset flag stays as it was.
        if (dataList == null) {
            return;
        }

        UniApi.getLogger().d(TAG, "setData");

        // After a reset completes needReset is false, so every later call is ignored until
        // needResetData(true) is called.
        if (!needReset) {
            return;
        }

        if (adapter == null) {
            adapter = new HorizontalCarouselAdapter(manualExposure);
            bindAdapter(adapter);
            UniApi.getLogger().d(TAG, "HorizontalCarouselAdapter 完成初始化");
        }

        UniApi.getLogger().d(TAG, "轮播数据已重置");
        // The adapter always starts on the full list; the big-image subset is only swapped in by
        // refreshBannerState.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
        adapter.setHeightOffset(smallModeOffset);

        groupBigImage(dataList);

        // The start item is size times 10 or 11, alternating per reset, so two consecutive resets
        // never target the same item; with 4 entries the targets are 40, then 44, then 40.
        int baseTimes = 10;

        if (useAlternateOffset) {
            baseTimes = 11;
        }

        useAlternateOffset = !useAlternateOffset;

        // The dot style sets no start item; the other styles move to a multiple of the size, so
        // the current item modulo the size is 0 and the first entry shows.
        if (INDICATOR_STYLE_DOT == indicatorStyle) {
            initIndicatorDot();
            circleIndicator.setRealCount(dataList.size());
            circleIndicator.setViewPager(viewPager);
        } else if (INDICATOR_STYLE_DASH == indicatorStyle) {
            initIndicatorDash();
            dashIndicator.setSize(dataList.size());
            try {
                // Removing before adding keeps repeated resets from registering the same indicator
                // on the pager twice; any failure is only logged.
                viewPager.removeOnPageChangeListener(dashIndicator);
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
            viewPager.addOnPageChangeListener(dashIndicator);
            viewPager.setCurrentItem(dataList.size() * baseTimes);
        } else if (INDICATOR_STYLE_TEXT == indicatorStyle) {
            initIndicatorText();
            textIndicator.setSize(dataList.size());
            try {
                viewPager.removeOnPageChangeListener(textIndicator);
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
            viewPager.addOnPageChangeListener(textIndicator);
            viewPager.setCurrentItem(dataList.size() * baseTimes);
        } else if (INDICATOR_STYLE_DIVERSE_DASH == indicatorStyle) {
            initIndicatorDiverseDash();
            // The diverse-dash indicator gets the per-entry flags rather than a size, so it must
            // run after groupBigImage has rebuilt them.
            diverseDashIndicator.setDiverseIndicatorItems(nonBigImageFlags);
            try {
                viewPager.removeOnPageChangeListener(diverseDashIndicator);
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
            viewPager.addOnPageChangeListener(diverseDashIndicator);
            viewPager.setCurrentItem(dataList.size() * baseTimes);
        }

        // Cleared only after the indicator is bound; forceScroll then starts rotation only if the
        // view is currently visible.
        needReset = false;
        forceScroll();
    }

    /**
     * Example: for [A with bigImage, B, C with bigImage] originalData becomes [A, B, C],
     * bigImageData [A, C] and the flags [false, true, false].
     */
    private void groupBigImage(JSONArray dataList) {
        if (originalData == null) {
            originalData = new JSONArray();
        } else {
            originalData.clear();
        }

        if (bigImageData == null) {
            bigImageData = new JSONArray();
        } else {
            bigImageData.clear();
        }

        // A fresh array sized to the input on every reset, so its length always matches the last
        // reset list.
        nonBigImageFlags = new boolean[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            try {
                // An entry whose read throws is left out of both arrays and keeps its flag false,
                // so originalData can then be shorter than the input.
                JSONObject data = dataList.getJSONObject(i);
                originalData.add(data);
                boolean hasBigImg = hasBigImage(data);
                if (hasBigImg) {
                    bigImageData.add(data);
                } else {
                    nonBigImageFlags[i] = true;
                }
            } catch (Exception e) {
            }
        }
    }

    private boolean hasBigImage(@Nullable JSONObject data) {
        if (data == null) {
            return false;
        }
        // TextUtils.isEmpty treats both a missing key and an empty string as no big image.
        return !TextUtils.isEmpty(data.getString(SUPPORT_BIG_IMAGE_KEY));
    }

    /**
     * 初始化横向分段指示器
     */
    private void initIndicatorDiverseDash() {
        Context context = getContext();
        // Assigned on every call, before the early return; this is the only place indicatorOffset
        // becomes non-zero, so the other styles keep 0 in showIndicator.
        indicatorOffset = UnitUtils.dp2px(getContext(), 8);

        if (diverseDashIndicator != null) {
            return;
        }

        diverseDashIndicator = new ZenvelixDiverseDashIndicator(context);
        FrameLayout.LayoutParams params = createIndicatorParams();
        // Replaces the margin from createIndicatorParams: 8dp plus smallModeOffset instead of
        // about 24dp plus it.
        params.bottomMargin = indicatorOffset + smallModeOffset;
        addView(diverseDashIndicator, params);
    }

    /**
     * 初始化文案指示器
     */
    private void initIndicatorText() {
        Context context = getContext();

        if (textIndicator != null) {
            return;
        }

        textIndicator = new ZenvelixTextIndicator(context);
        FrameLayout.LayoutParams params = createIndicatorParams();
        // The text indicator gets a fixed 75dp by 36dp box instead of wrapping its content.
        int height = UnitUtils.dp2px(context, 36);
        int width = UnitUtils.dp2px(context, 75);
        params.height = height;
        params.width = width;
        addView(textIndicator, params);
    }

    /**
     * 初始化横向指示器
     */
    private void initIndicatorDash() {
        Context context = getContext();

        if (dashIndicator != null) {
            return;
        }

        dashIndicator = new ZenvelixDashIndicator(context);
        FrameLayout.LayoutParams params = createIndicatorParams();
        addView(dashIndicator, params);
    }

    /**
     * 初始化圆点指示器
     */
    private void initIndicatorDot() {
        Context context = getContext();

        if (circleIndicator != null) {
            return;
        }

        circleIndicator = new ZenvelixCircleIndicator(context);
        // Only the dot indicator gets an explicit radius, 6dp converted to pixels.
        int circleRadius = UnitUtils.dp2px(context, 6);
        circleIndicator.setIndicatorRadius(circleRadius);
        FrameLayout.LayoutParams params = createIndicatorParams();
        addView(circleIndicator, params);
    }

    /**
     * Null is ignored; both listener setters register through here, directly on the pager.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (onPageChangeListener != null) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager != null && onPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    public void clearOnPageChangeListeners() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    public void startScroll() {
        // The flag keeps repeated calls from restarting the pager's timer; unlike forceScroll
        // there is no visibility check.
        if (!autoScrolling) {
            viewPager.startAutoScroll(3500L);
            autoScrolling = true;
            UniApi.getLogger().d(TAG, "轮播开始了");
        }
    }

    public void stopScroll() {
        if (autoScrolling) {
            viewPager.stopAutoScroll();
            autoScrolling = false;
            UniApi.getLogger().d(TAG, "轮播停止了");
        }
    }

    public void forceScroll() {
        if (autoScrolling) {
            return;
        }

        // Rotation starts only when the visibility helper reports this view visible; visibleRect
        // is a reused buffer for that check.
        if (ZenvelixViewVisibleUtils.isViewVisible(this, visibleRect)) {
            viewPager.startAutoScroll(3500L);
            autoScrolling = true;
            UniApi.getLogger().d(TAG, "强制轮播开始了");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press pauses rotation and a release, cancel or outside touch resumes it; the event
        // always goes on to super, so the pager still receives the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Posted so the visibility check runs on a later message-loop turn, after the current
            // visibility change has been processed.
            post(new Runnable() {
                @Override
                public void run() {
                    forceScroll();
                }
            });
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stopScroll();
        }
    }

    @Nullable
    public JSONObject getItemData(int position) {
        if (adapter != null) {
            return adapter.getItemData(position);
        }
        return null;
    }

    /**
     * 获取当前 pos 的真实 position （兼容了无限轮播）
     *
     * @return 当前 real position，当 viewPager 或 adapter 异常时，返回 -1
     */
    public int getRealPosition() {
        // Returns -1 when there is no adapter or the adapter reports zero real items.
        if (viewPager == null || adapter == null) {
            UniApi.getLogger().e(TAG, "return -1");
            return -1;
        }

        int currentItem = viewPager.getCurrentItem();
        int realCount = adapter.getRealCount();
        if (realCount != 0) {
            // The pager index is virtual; with 5 real items, index 52 maps to 52 % 5 = 2.
            return currentItem % realCount;
        } else {
            UniApi.getLogger().e(TAG, "realCount == 0");
        }

        UniApi.getLogger().e(TAG, "return -1");
        return -1;
    }

    public HorizontalCarouselItemView getCurrentView() {
        // The adapter maps the real position back to its item view, and the result is cast to the
        // carousel item type.
        return (HorizontalCarouselItemView) adapter.getViewByRealPosition(getRealPosition());
    }

    public int getSmallModeOffset() {
        return smallModeOffset;
    }

    public boolean isCurrentViewExpandable() {
        boolean isExpandable = false;
        // Any exception during lookup yields false, so callers treat the item as not expandable.
        try {
            if (adapter != null) {
                JSONObject itemData = adapter.getItemData(getRealPosition());
                isExpandable = hasBigImage(itemData);
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "isCurrentViewExpandable, e: " + e);
        }
        return isExpandable;
    }

    public void changeBannerStateOnScrollStateChanged(RecyclerView rv, int newState) {
        // Idle re-measures and refreshes; dragging hides the indicator only when the current entry
        // has a big image; the settling state does nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            UniApi.getLogger().d(TAG, "调用changeBannerStateOnScrollStateChanged(), newState: " + newState);

            // 重新获取横幅的展开状态
            setIsExpand();

            refreshBannerState();

        } else if (isCurrentViewExpandable() && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            bannerIsAboutToScroll();
        }
    }

    // 拖动时隐藏指示器
    private void bannerIsAboutToScroll() {
        // Hides only the indicator of the current style; it is made visible again by showIndicator
        // when the next idle state reaches refreshBannerState.
        switch (indicatorStyle) {
            case INDICATOR_STYLE_DOT:
                circleIndicator.setVisibility(INVISIBLE);
                break;
            case INDICATOR_STYLE_DASH:
                dashIndicator.setVisibility(INVISIBLE);
                break;
            case INDICATOR_STYLE_TEXT:
                textIndicator.setVisibility(INVISIBLE);
                break;
            case INDICATOR_STYLE_DIVERSE_DASH:
                diverseDashIndicator.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    // 刷新横幅展开状态
    private void refreshBannerState() {

        // Before the first setData both lists are null, so nothing is refreshed and a hidden
        // indicator stays hidden.
        if (adapter == null || viewPager == null || bigImageData == null || originalData == null) {
            return;
        }

        // With no state change the data stays as is, and the indicator is re-shown only when there
        // is more than one real item, so a single entry stays hidden after a drag.
        if (lastExpandState == expandState) {
            UniApi.getLogger().d(TAG, "状态一致，无需刷新");
            if (adapter.getRealCount() > 1) {
                showIndicator();
            }
            return;
        }

        lastExpandState = expandState;

        // Read before the swap, so it refers to the entry currently on screen under the old list.
        int realPosition = getRealPosition();
        JSONObject lastItemData = adapter.getItemData(realPosition);
        UniApi.getLogger().d(TAG, "状态改变，刷新数据");
        JSONArray dataSource = expandState ? bigImageData : originalData;
        // The same object instances were placed in both lists, so the entry is found when it
        // belongs to the target list; a collapsed entry without a big image gives -1 when
        // expanding.
        int newPos = dataSource.indexOf(lastItemData);
        adapter.setData(dataSource);
        adapter.notifyDataSetChanged();
        if (newPos >= 0) {
            // Read again after setData, so the modulo uses the adapter's current count; example: 2
            // big items, pager at 52 gives 0, target 1, scroll 1, new item 53, and 53 % 2 = 1.
            int scroll = newPos - getRealPosition();
            if (scroll < 0) {
                scroll += dataSource.size();
            }
            int curItem = viewPager.getCurrentItem();
            // At item 0 the jump is based at ten rounds of the new list instead, e.g. 20 for 2
            // entries.
            if (curItem == 0) {
                curItem = 10 * dataSource.size();
            }
            viewPager.setCurrentItem(curItem + scroll, false);
        } else { // 当前数据不在新数据源中时跳回初始位置
            // The adapter's count, as it keeps its old items when given an empty source.
            viewPager.setCurrentItem(10 * adapter.getRealCount(), false);
        }

        // The listener receives the virtual pager index, not the real position, together with the
        // entry that was on screen before the swap.
        if (bannerStateListener != null) {
            bannerStateListener.onBannerStateChanged(viewPager.getCurrentItem(), expandState, lastItemData);
        }

        showIndicator();

        // newPos may be -1 when the entry was not found, and is passed to the indicator unchanged.
        updateIndicator(newPos, dataSource.size()); // 更新指示器属性

        forceScroll();
    }

    /**
     * Only the dot style gets no selected position; the diverse-dash indicator shows plain
     * segments while expanded and restores the per-entry flags when collapsed.
     */
    private void updateIndicator(int newPos, int realSize) {
        if (INDICATOR_STYLE_DOT == indicatorStyle) {
            circleIndicator.setRealCount(realSize);
        } else if (INDICATOR_STYLE_DASH == indicatorStyle) {
            dashIndicator.setSize(realSize);
            dashIndicator.onPageSelected(newPos);
        } else if (INDICATOR_STYLE_TEXT == indicatorStyle) {
            textIndicator.setSize(realSize);
            textIndicator.onPageSelected(newPos);
        } else if (INDICATOR_STYLE_DIVERSE_DASH == indicatorStyle) {
            if (expandState) {
                diverseDashIndicator.setSize(realSize);
            } else {
                diverseDashIndicator.setDiverseIndicatorItems(nonBigImageFlags);
            }
            diverseDashIndicator.onPageSelected(newPos);
        }
    }

    private void showIndicator() {
        FrameLayout.LayoutParams params = createIndicatorParams();
        // Expanded mode drops the small-mode offset: with smallModeOffset 120 and the dash style's
        // indicatorOffset of 0, the bottom margin is 120 collapsed and 0 expanded.
        int offset = expandState ? 0 : smallModeOffset;
        params.bottomMargin = indicatorOffset + offset;
        if (INDICATOR_STYLE_DOT == indicatorStyle) {
            circleIndicator.setVisibility(View.VISIBLE);
            circleIndicator.setLayoutParams(params);
        } else if (INDICATOR_STYLE_DASH == indicatorStyle) {
            dashIndicator.setVisibility(View.VISIBLE);
            dashIndicator.setLayoutParams(params);
        } else if (INDICATOR_STYLE_TEXT == indicatorStyle) {
            textIndicator.setVisibility(View.VISIBLE);
            textIndicator.setLayoutParams(params);
        } else if(INDICATOR_STYLE_DIVERSE_DASH == indicatorStyle) {
            diverseDashIndicator.setVisibility(View.VISIBLE);
            diverseDashIndicator.setLayoutParams(params);
        }
    }

    // 根据可见区域判断当前是否处于展开状态
    private void setIsExpand() {
        // A state forced by setExpandState survives exactly one idle event, which skips the
        // visibility measurement and clears the override.
        if (this.expandStateOverride) {
            this.expandStateOverride = false;
            return;
        }
        Rect rect = new Rect();
        // Example: measured height 600 and smallModeOffset 100 give a border of 500; a visible
        // rect reaching down to 550 counts as expanded.
        int bottomBorder = this.getMeasuredHeight() - this.smallModeOffset; // 高度减去底部偏移，可见区域超过这个位置视为展开
        // Needs a parent and a grandparent; if getLocalVisibleRect returns false because nothing
        // is visible, the previous expandState is kept.
        if (this.getParent() != null && this.getParent().getParent() != null && this.getLocalVisibleRect(rect)) {
            this.expandState = rect.bottom > bottomBorder;
        }
    }

    // 强设展开状态
    public void setExpandState(boolean state) {
        // Does not refresh on its own; the forced state is applied by refreshBannerState at the
        // next idle scroll state.
        this.expandState = state;
        this.expandStateOverride = true;
    }

    /**
     * Listeners of this type are registered on the pager and also passed to the adapter through
     * setPageStateListener.
     */
    public interface OnPageStateListener extends ViewPager.OnPageChangeListener {
        /**
         * 页面状态回调
         *
         * @param position 位置
         * @param data 对应的 JSONObject 数据
         * @param isSelected 状态标志
         */
        void onPageStateChanged(int position, JSONObject data, boolean isSelected);
    }

    /**
     * BannerState 状态变化监听器
     *
     * 状态变化场景：大图 -> 小图 或 小图 -> 大图
     */
    public interface OnBannerStateListener extends OnPageStateListener {
        /**
         * Called only from refreshBannerState, when the expand state has flipped and after the
         * pager has been repositioned on the new list.
         */
        void onBannerStateChanged(int position, boolean isExpand, JSONObject itemData);
    }

    public void setShadeLayer(String shadeLayerUrl) {
        // Needs a non-empty URL and an existing adapter, which exists only after setData or a
        // listener setter; the pager added in the constructor normally keeps the child count above
        // zero.
        if (TextUtils.isEmpty(shadeLayerUrl) || getChildCount() == 0 || adapter == null) {
            return;
        }

        adapter.setImageLoadEnabled(true);
        adapter.loadShadeImage(shadeLayerUrl);
    }
}
