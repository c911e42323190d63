/*
 * Shows a horizontally paged grid of entry items over a full-width background image, with a row of
 * indicator dots at the bottom. The constructor calls initView, which builds an
 * EntryItemViewConfig and then adds the background, a ViewPager2 backed by
 * ZenvelixHomeMainEntryAdapter, and the indicator container. setData hands the array to the
 * adapter, then creates one indicator per 15-item page and registers a page callback. On page
 * changes, that callback writes the static mCurPageIndex and FHomeBackRefreshUtil.refreshMode and
 * moves the selected indicator. Every method first checks the surgeon flag. When
 * InstrumentAPI.support accepts its key, the call goes to surgeon$dispatch instead.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggydinamicx.view.InnerScrollableFrameLayout;
import com.taobao.trip.home.dinamicx.jim.refresh.FHomeBackRefreshUtil;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

public class ZenvelixHomeMainEntryView extends InnerScrollableFrameLayout {
    private static transient ISurgeon $surgeonFlag;

    public static final String TAG = "ZenvelixHomeMainEntryView";
    private ZenvelixHomeMainEntryAdapter adapter;
    private ViewPager2 viewPager;
    private JSONArray data;
    private LinearLayout indicatorContainer;
    /**
     * Static, so its value is shared by every instance of this view. setData resets it to 0, and
     * the page callback overwrites it with the selected page.
     */
    public static int mCurPageIndex = 0;
    private Context context;
    /**
     * Index of the indicator child that currently shows the selected drawable.
     * updateSelectedIndicator depends on this matching the real selection.
     */
    private int selectedIndicator;

    private EntryItemViewConfig config;

    public ZenvelixHomeMainEntryView(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixHomeMainEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixHomeMainEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);

    }

    public void initView(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // On a repeated initView the old children are removed first, so the background, pager and
        // indicators are not added twice.
        if (config != null) {
            this.removeAllViews();
        }
        config = new EntryItemViewConfig(context);
        int width = config.screenWidth;
        int height = config.entryHeight;
        ImageView imageView = new ImageView(context);
        // Children are added in this order, which also sets their drawing order: background first,
        // then the pager above it, then the indicators on top.
        addView(imageView,width, height);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.bg_home_main_entry);

        viewPager = new ViewPager2(context);
        adapter = new ZenvelixHomeMainEntryAdapter(config);
        viewPager.setAdapter(adapter);
        // The pager is five item widths plus one padding on each side, centred. For example,
        // itemWidth 264 and padding 28 give 5*264 + 2*28 = 1376.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(5*config.itemWidth+2* config.pagerHorizontalPadding, config.entryHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(viewPager, lp);
        indicatorContainer = new LinearLayout(context);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp2.bottomMargin = config.indicatorBottomMargin;
        addView(indicatorContainer, lp2);
        // Sizes this view to the screen width by the entry height, the same size as the background
        // image.
        this.setLayoutParams(new ViewGroup.LayoutParams(width,height));
        setBackgroundColor(0xFFFFFFFF);


    }

    public void setData(JSONArray data){
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }

        if (data == null){
            UniApi.getLogger().e(TAG,"data is null");
            return;
        }
        // The check is by identity, as in the adapter. Passing the same array again leaves the
        // pages, indicators and page index unchanged.
        if (this.data != data) {
            mCurPageIndex = 0;
            selectedIndicator = 0;
            // The selection state and refreshMode are reset together, so a new array always starts
            // on the first page.
            FHomeBackRefreshUtil.refreshMode = 0;
            this.data = data;
            if (adapter != null) {
                adapter.setData(data);
            }
            //一页15个
            int pageNum = this.data.size() / 15 + (this.data.size() % 15 == 0 ? 0 : 1);
            ISurgeon iSurgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon1, "3")) {
                iSurgeon1.surgeon$dispatch("3", new Object[]{this, pageNum});
            } else {
                // An empty array returns before the indicator container is cleared and before the
                // pager is touched.
                if (pageNum == 0) {
                    return;
                }
                indicatorContainer.removeAllViews();
                for (int i = 0; i < pageNum; i++) {
                    ImageView indicator = new ImageView(context);
                    // mCurPageIndex was just reset to 0, so the first dot gets the selected
                    // drawable. This matches selectedIndicator = 0.
                    if (i == mCurPageIndex) {
                        indicator.setImageResource(R.drawable.main_entry_indicator_selected);
                    } else {
                        indicator.setImageResource(R.drawable.main_entry_indicator_normal);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(config.indicatorWidth, config.indicatorHeight);
                    lp.leftMargin = 5;
                    indicatorContainer.addView(indicator, lp);
                }
                viewPager.setCurrentItem(mCurPageIndex);
                // The callback holds a reference to this view, so it can update the indicators
                // when the user swipes.
                viewPager.registerOnPageChangeCallback(new MainEntryPageChangeCallback(this));
            }
        }
    }

    /**
     * Swaps the selected drawable from the dot at selectedIndicator to the dot at position, then
     * records position. The call is skipped if position equals the current selection or has no
     * matching child. For example, moving from page 0 to page 2 of 3 marks child 2 and clears
     * child 0.
     */
    private void updateSelectedIndicator(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, position});
            return;
        }
        if (selectedIndicator != position
                && indicatorContainer.getChildCount() > position) {
            ImageView indicator = (ImageView)indicatorContainer.getChildAt(position);
            indicator.setImageResource(R.drawable.main_entry_indicator_selected);
            indicator = (ImageView)indicatorContainer.getChildAt(selectedIndicator);
            indicator.setImageResource(R.drawable.main_entry_indicator_normal);
            selectedIndicator =  position;
        }
    }

    // Tracks settle scrolls and keeps the page index and indicator in sync with the pager.
    private static class MainEntryPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        /**
         * This is separate from the outer class's flag, so this callback's methods are checked on
         * their own flag.
         */
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixHomeMainEntryView view;

        MainEntryPageChangeCallback(ZenvelixHomeMainEntryView view) {
            this.view = view;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, state});
                return;
            }
            // Only the SETTLING state is tracked, which the pager enters after a swipe is released
            // or when a page change is animated. Dragging and idle states are not tracked.
            if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                HomeTrackHelper.trackClick(null, "horizon_scroll", "181.9476855.horizon_scroll.kingkong", null);
            }

        }

        @Override
        public void onPageSelected(int position) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, position});
                return;
            }
            super.onPageSelected(position);

            // The selected page index is written directly into the shared refreshMode, and setData
            // resets it to 0 when new data arrives.
            FHomeBackRefreshUtil.refreshMode = position;

            mCurPageIndex = position;
            // The static index is set first, and then the view updates its indicators to match the
            // new page.
            view.updateSelectedIndicator(position);
        }
    }
}
