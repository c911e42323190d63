/*
 * Shows a filter-and-rank panel in a popup window that slides down from above, placed `topOffset`
 * pixels below the top of the screen. The panel has a row of tabs over a list. Each tab holds
 * either a multi-select filter panel with Reset and OK buttons, or a single-select rank panel that
 * closes as soon as a choice is made. Tab selection is stored in the caller's
 * `FilterAndRankWidgetModel`, and the popup is built once and reused on later shows. EventBus
 * carries the results: `FilterWindowEvent(true, offset)` when the slide-in ends,
 * `FilterWindowEvent(false)` when the slide-out starts, and `FilterAndRankCompleteEvent` when the
 * user confirms a filter or picks a rank.
 */
package com.taobao.trip.commonbusiness.commonrate.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonrate.adapter.FilterPanelListAdapter;
import com.taobao.trip.commonbusiness.commonrate.adapter.OnFilterSelectedListener;
import com.taobao.trip.commonbusiness.commonrate.adapter.RankPanelListAdapter;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.events.FilterAndRankCompleteEvent;
import com.taobao.trip.commonbusiness.commonrate.events.FilterWindowEvent;
import com.taobao.trip.commonbusiness.commonrate.interfaces.OnActivityEventListener;
import com.taobao.trip.commonbusiness.commonrate.model.FilterAndRankWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.ui.BaseCommonRateFragment;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PopupFilterAndRankWindowHelper {
    /**
     * Panel type picked by `getPanelType`: `FILTER_TYPE` when the tab's `FilterBean` has a
     * non-empty filters list, `RANK_TYPE` otherwise.
     */
    public static final int FILTER_TYPE = 1;
    public static final int RANK_TYPE = 2;
    /**
     * Taken from the fragment at construction; if it is null then, `popupFilterAndRankWindow`
     * returns without showing anything.
     */
    private Activity mActivity;
    /**
     * Created on the first successful call to `popupFilterAndRankWindow` and then reused; until
     * then `dismiss` does nothing.
     */
    private PopupWindow mPopupWindow;
    private View mPopupView;
    /**
     * Copy of the filters of the shown tab, taken when that tab is shown. The OK handler compares
     * these as JSON with the tab's current filters to decide what to post.
     */
    private List<PictureRateListReview.FilterBean.FiltersBean> backupFilters = new ArrayList<>();
    private LinearLayout mTabContainer;
    private RecyclerView mRvFilterList;
    private View mTvShadow;
    private TextView mTvReset;
    private TextView mTvOk;
    /**
     * Replaced from the model on each show and handed to whichever panel adapter `showPanel`
     * creates.
     */
    private String spmB;
    private String pageName;
    private LinearLayout mLlBottomSureBar;
    private BaseCommonRateFragment mFragment;

    /**
     * Registers with the fragment so that a click on its filter mask slides the panel out through
     * `dismiss`.
     */
    public PopupFilterAndRankWindowHelper(BaseCommonRateFragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        fragment.setOnFragmentEventListener(new OnActivityEventListener() {
            @Override
            public void onFilterMaskViewClick() {
                PopupFilterAndRankWindowHelper.this.dismiss();
            }
        });
    }

    public void dismiss() {
        if (null != mPopupWindow) {
            // Moves the popup view from its rest position up by its own height (-1.0 relative to
            // self) over 250 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    -1.0f);
            translateAnimation.setDuration(250);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Posted as soon as the slide-out begins, so listeners can react while the
                    // panel is still moving.
                    EventBus.getDefault().post(new FilterWindowEvent(false));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The window is closed only after the slide finishes, so the animation stays
                    // visible; closing it runs the dismiss listener that clears tab selection.
                    mPopupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mPopupView.startAnimation(translateAnimation);
        }
    }

    /**
     * `tabPosition` indexes both `data.filterTabs` and `data.filterData`, so the two lists must be
     * the same length and in the same order.
     */
    public void popupFilterAndRankWindow(int tabPosition, FilterAndRankWidgetModel data, final int topOffset) {

        if (null == mActivity || null == data) return;

        this.spmB = data.spmB;
        this.pageName = data.pageName;

        // This block runs only on the first show, so the dismiss listener keeps the model passed
        // on that call and clears selection flags on that instance.
        if (mPopupWindow == null) {
            mPopupView = View.inflate(mActivity, R.layout.commonbiz_rate_filter_items_layout, null);
            mPopupWindow = new PopupWindow(mPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Clears every tab's `isSelected` flag, so no tab is marked as open after the window
            // closes.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (CollectionUtils.isNotEmpty(data.filterTabs)) {
                        for (int i = 0; i < data.filterTabs.size(); i++) {
                            data.filterTabs.get(i).isSelected = false;
                        }
                    }
                }
            });

            // With neither focus nor outside touches, a tap outside does not close the popup. It
            // closes through a re-click on the open tab, the fragment mask callback, OK, or a rank
            // choice.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
        }
        // Slides in from one parent height above down to its rest position over 250 ms, speeding
        // up as it goes.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                 // The open event, with its offset, is posted only after the slide-in has
                 // finished.
                 EventBus.getDefault().post(new FilterWindowEvent(true, topOffset));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Without a decor view to anchor to, the call ends here; on a first call the window has
        // already been built but is never shown.
        if (mActivity.getWindow() == null || mActivity.getWindow().getDecorView() == null) {
            return;
        }
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topOffset);
        mPopupView.startAnimation(animation);

        // The views are looked up again on every show; the popup view is reused, so these are the
        // same instances each time.
        mTabContainer = (LinearLayout) mPopupView.findViewById(R.id.container_filter_and_rank);
        mRvFilterList = (RecyclerView) mPopupView.findViewById(R.id.rv_filter_list);
        mRvFilterList.setLayoutManager(new LinearLayoutManager(mActivity));
        mTvShadow = mPopupView.findViewById(R.id.tv_shadow);
        mLlBottomSureBar = (LinearLayout) mPopupView.findViewById(R.id.ll_bottom_sure_bar);
        mTvReset = (TextView) mPopupView.findViewById(R.id.tv_reset);
        mTvOk = (TextView) mPopupView.findViewById(R.id.tv_ok);


        //1.build tabs
        for (int i = 0; i < data.filterTabs.size(); i++) {
            // Marks only the requested tab as selected; for example, `tabPosition` 1 of three tabs
            // gives false, true, false.
            data.filterTabs.get(i).isSelected = (i == tabPosition);
        }
        buildFilterTabs(data);


        //2.create panel
        PictureRateListReview.FilterBean filterData = data.filterData.get(tabPosition);
        int type = getPanelType(filterData);
        // The snapshot is a deep copy made by a JSON round trip, so later changes to the live
        // filter beans do not alter it; it stays empty when the tab has no filters.
        this.backupFilters.clear();
        if (CollectionUtils.isNotEmpty(filterData.getFilters())) {
            this.backupFilters.addAll(JSON.parseArray(JSON.toJSONString(filterData.getFilters()), PictureRateListReview.FilterBean.FiltersBean.class));
        }
        showPanel(type, filterData);
    }

    /**
     * Rebuilds every tab view from scratch on each call, styling each one from its `isSelected`
     * flag; does nothing when there are no tabs.
     */
    private void buildFilterTabs(FilterAndRankWidgetModel data) {
        if (CollectionUtils.isNotEmpty(data.filterTabs)) {
            mTabContainer.removeAllViews();
            for (int i = 0; i < data.filterTabs.size(); i++) {
                // A final copy of the index, so the click handler can tell which tab it belongs
                // to.
                final int finalI = i;
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.commonbiz_rate_filter_tab_item, mTabContainer, false);
                TextView tvTabText = (TextView) itemView.findViewById(R.id.tv_filter_text);
                TextView ivArrow = (IconFontTextView) itemView.findViewById(R.id.iftv_arrow_expand);
                final FilterAndRankWidgetModel.TabBean tabData = data.filterTabs.get(i);
                final PictureRateListReview.FilterBean filterData = data.filterData.get(i);
                tvTabText.setText(tabData.title);
                // The selected tab gets the `icon_shangmian` glyph, the #FFC900 colour and bold
                // text; the others get the `icon_xiamian` glyph, #5C5F66 and normal text.
                if (tabData.isSelected) {
                    ivArrow.setText(R.string.icon_shangmian);
                    ivArrow.setTextColor(Color.parseColor("#FFC900"));
                    tvTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ivArrow.setText(R.string.icon_xiamian);
                    ivArrow.setTextColor(Color.parseColor("#5C5F66"));
                    tvTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // A click on the tab that is already open closes the panel. A click on any
                        // other tab makes it the only selected one, takes a new snapshot of its
                        // filters and swaps the panel contents inside the same window.
                        if (tabData.isSelected) {
                            dismiss();
                        } else {
                            tabData.isSelected = true;
                            for (int i = 0; i < data.filterTabs.size(); i++) {
                                if (i != finalI) {
                                    data.filterTabs.get(i).isSelected = false;
                                }
                            }
                            int type = getPanelType(filterData);
                            backupFilters.clear();
                            if (CollectionUtils.isNotEmpty(filterData.getFilters())) {
                                backupFilters.addAll(JSON.parseArray(JSON.toJSONString(filterData.getFilters()), PictureRateListReview.FilterBean.FiltersBean.class));
                            }
                            showPanel(type, filterData);
                        }
                        //update arrow indicator
                        buildFilterTabs(data);
                    }
                });

                mTabContainer.addView(itemView);
            }
        }
    }

    /**
     * A null or empty filters list gives `RANK_TYPE`, so a tab with no filters always shows the
     * rank panel.
     */
    private int getPanelType(PictureRateListReview.FilterBean filterData) {
        if (CollectionUtils.isNotEmpty(filterData.getFilters())) {
            return FILTER_TYPE;
        }
        return RANK_TYPE;
    }

    private void showPanel(int type, final PictureRateListReview.FilterBean data) {
        if (type == FILTER_TYPE) {
            mTvShadow.setVisibility(View.VISIBLE);
            mLlBottomSureBar.setVisibility(View.VISIBLE);
            // The filter list is fixed at 330 dp, converted to pixels, and the shadow and the
            // Reset/OK bar are shown with it.
            mRvFilterList.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(mActivity, 330)));
            // A new adapter is made on each call, and both button listeners are replaced, so they
            // always act on the tab shown now.
            final FilterPanelListAdapter filterPanelListAdapter = new FilterPanelListAdapter(mActivity);
            mRvFilterList.setAdapter(filterPanelListAdapter);
            filterPanelListAdapter.setSpmbAndPageName(spmB, pageName);
            filterPanelListAdapter.setData(data.getFilters());
            mTvReset.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Reset sets `selected` to false on every item of every filter in the live
                    // beans, then reloads the adapter from the same list. Filters with no items
                    // are skipped.
                    if (CollectionUtils.isNotEmpty(data.getFilters())) {
                        for (PictureRateListReview.FilterBean.FiltersBean filter : data.getFilters()) {
                            if (CollectionUtils.isNotEmpty(filter.getItems())) {
                                for (PictureRateListReview.FilterBean.FiltersBean.ItemsBean item : filter.getItems()) {
                                    item.setSelected(false);
                                }
                            }
                        }
                    }
                    filterPanelListAdapter.setData(data.getFilters());
                }
            });

            mTvOk.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // OK starts the slide-out first. It then compares the snapshot with the
                    // current filters as JSON strings: if they are equal it posts a complete event
                    // with false, otherwise it posts one with the tab's `isResetHotword` value.
                    PopupFilterAndRankWindowHelper.this.dismiss();
                    if (JSON.toJSONString(backupFilters).equals(JSON.toJSONString(data.getFilters()))) {
                        EventBus.getDefault().post(new FilterAndRankCompleteEvent(false));
                    } else {
                        EventBus.getDefault().post(new FilterAndRankCompleteEvent(data.isResetHotword()));
                    }
                }
            });


        } else if (type == RANK_TYPE) {
            // The rank panel hides the shadow and the button bar and lets the list size itself to
            // its content.
            mTvShadow.setVisibility(View.GONE);
            mLlBottomSureBar.setVisibility(View.GONE);
            mRvFilterList.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RankPanelListAdapter rankPanelListAdapter = new RankPanelListAdapter(mActivity);
            rankPanelListAdapter.setmSelectedListener(new OnFilterSelectedListener() {
                @Override
                public void onFilterSelected() {
                    // Picking a rank closes the panel at once and posts the tab's `isResetHotword`
                    // value with no snapshot comparison.
                    PopupFilterAndRankWindowHelper.this.dismiss();
                    EventBus.getDefault().post(new FilterAndRankCompleteEvent(data.isResetHotword()));
                }
            });
            mRvFilterList.setAdapter(rankPanelListAdapter);
            rankPanelListAdapter.setSpmbAndPageName(spmB, pageName);
            // The rank list is filled from the bean's items rather than its filters.
            rankPanelListAdapter.setData(data.getItems());
        }
    }
}
