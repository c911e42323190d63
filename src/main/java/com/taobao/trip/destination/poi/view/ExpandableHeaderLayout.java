/*
 * Keeps a header image area, inflated over a pull-to-refresh RecyclerView, in step with the list.
 * Each scroll delta goes to setContainerPosition, which adds it into scrollY and moves the header
 * up by that many pixels. Pull-down distance from the refresh layout does not move the header; it
 * resizes the header's height, starting from pullBaseHeight. The scroll path, the idle reset and
 * setHeaderImageTranslationY all share scrollY and the header translation. initView wires the
 * views and listeners from the constructors, before any callback can fire.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.refreshview.ZenvelixRefreshViewLayout;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.gemini.feature.pull2refresh.FliggyPullToRefreshRecyclerView;

import mivevan.android.uniapi.UniApi;

public class ExpandableHeaderLayout extends FrameLayout {
    /**
     * Header height in dp; ScreenUtils.dpToPx converts it to pixels for both maxScrollY and
     * pullBaseHeight.
     */
    public static final int HEADER_HEIGHT = 180;
    public static final int STATUS_EXPANDED = 1;
    public static final int STATUS_NORMAL = 2;
    private ZenvelixImageView headImage;
    private FliggyPullToRefreshRecyclerView pullRecyclerView;
    private View headerImageLayout;
    private int maxScrollY;
    /**
     * Pixels the header is currently shifted upward; the upward branch caps it at maxScrollY, and
     * it resets to 0 when it goes negative or the list is back at its top.
     */
    private int scrollY;
    private boolean logEnabled = true;
    private Context context;
    /**
     * Header height in pixels with no pull; the pull distance is added to it.
     */
    private int pullBaseHeight;

    public ExpandableHeaderLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExpandableHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ExpandableHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The cast requires the inner RecyclerView to use a LinearLayoutManager, and a different
     * manager throws ClassCastException; isFirstItemCompletelyVisible and setContainerPosition
     * rely on the same cast.
     */
    private int getFirstVisiblePosition() {
        return ((LinearLayoutManager) pullRecyclerView.getRecyclerView()
                .getLayoutManager()).findFirstVisibleItemPosition();
    }

    private void initView() {
        maxScrollY = ScreenUtils.dpToPx(context, HEADER_HEIGHT);
        View view = LayoutInflater.from(context).inflate(R.layout.expandable_header_layout, this);
        headImage = view.findViewById(R.id.destination_header_img);
        pullRecyclerView = view.findViewById(R.id.destination_poi_recycler_view);
        headerImageLayout = view.findViewById(R.id.expandable_header_image_layout);
        pullRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles with item 0 fully shown, the header translation returns
                // to 0 so the whole image is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isFirstItemCompletelyVisible()) {
                    headerImageLayout.setTranslationY(0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setContainerPosition(dy);
            }
        });

        pullRecyclerView.getRefreshLayout().setOnPullDownDisListener(new ZenvelixRefreshViewLayout.OnPullDownDisListener() {
            @Override
            public void onPullDownDis(ZenvelixRefreshViewLayout.PullRefreshState PullRefreshState, int PullDownDis) {
                // For example, a 360 px base and a 40 px pull give 400 px. A result below zero
                // clamps to 0 so the height never goes negative.
                int currentHeight = pullBaseHeight + PullDownDis;
                if (currentHeight < 0) currentHeight = 0;
                headImage.getLayoutParams().height = currentHeight;
                headerImageLayout.getLayoutParams().height = currentHeight;
                // Editing the LayoutParams in place does not start a layout pass by itself, so
                // this call is what applies the new heights.
                headerImageLayout.requestLayout();
            }
        });
        // The pull listener reads this only when it fires, so setting it after registration still
        // works.
        pullBaseHeight = ScreenUtils.dpToPx(context, HEADER_HEIGHT);
    }

    private boolean isFirstItemCompletelyVisible() {
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) pullRecyclerView.getRecyclerView()
                .getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return firstCompletelyVisibleItemPosition == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取头部图片
     */
    public ZenvelixImageView getHeadImage() {
        return headImage;
    }


    /**
     * 获取
     * RecyclerView
     */
    public FliggyPullToRefreshRecyclerView getPull2RefreshRecyclerView() {
        return pullRecyclerView;
    }

    /**
     * 设置容器滑动，让图片做伸缩动画
     */
    public void setContainerPosition(int distance) {
        // A downward delta (negative) lowers scrollY only while position 1 is the first visible
        // item, that is, while the list is near its top.
        if ((distance < 0 && (((LinearLayoutManager) pullRecyclerView
                .getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() == 1))) {// 向下滑动的时候
            scrollY += distance;
            if (logEnabled)
                UniApi.getLogger().d("ExpandableHeaderLayout", "向下 scroolY: " + scrollY + " getVisiblePosition() : " + getFirstVisiblePosition());
        } else if (distance > 0 && scrollY <= maxScrollY) {// 向上滑动的时候
            scrollY += distance;
            if (scrollY >= maxScrollY) {
                scrollY = maxScrollY;
            }
            if (logEnabled)
                UniApi.getLogger().d("ExpandableHeaderLayout", "向上 scroolY: " + scrollY + " getVisiblePosition() : " + getFirstVisiblePosition());
        }
        // Going below zero, or reaching item 0 fully visible, snaps the header back to its resting
        // place.
        if (scrollY < 0 || isFirstItemCompletelyVisible()) {
            if (logEnabled)
                UniApi.getLogger().d("ExpandableHeaderLayout", "FirstCompletelyVisible");
            scrollY = 0;
        }
        // The translation is negative so a positive scrollY moves the header up.
        headerImageLayout.setTranslationY(-scrollY);
        if (logEnabled)
            UniApi.getLogger().d("ExpandableHeaderLayout", "getVisiblePosition() : " + getFirstVisiblePosition());
    }

    public void setHeaderImageTranslationY(int translationY) {
        if (translationY > maxScrollY) {
            translationY = maxScrollY;
        }
        // Storing the value in scrollY lets later scroll deltas carry on from this position
        // instead of jumping.
        scrollY = translationY;
        headerImageLayout.setTranslationY(-translationY);
    }
}
