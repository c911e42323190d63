/*
 * Builds the travel card in code as a vertical stack: a fixed-height title row, a ViewPager2 with
 * one page per card from the data manager's tail list, and a fixed-height indicator row. setData
 * hands the cards to the adapter and the title row. Each page selection then keeps the indicator,
 * adapter, title row and outside listener in step. A layout listener reports the pager's own
 * height whenever it changes. The container also remembers a default page index that a later
 * setData can return to. Exposure calls and template pause or resume are passed on to the exposure
 * helper and the adapter.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;

import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.dx.ServiceCardExposureUtil;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.FHomeTopServiceDataManager;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.TopServiceDataModel;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview.FHomeTopServiceAdapter;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview.FHomeTopServiceBaseAdapter;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview.FHomeTopServiceIndicator;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview.FHomeTopServiceTitleLayout;

import java.util.List;

/**
 * The travel card: a title row with the common data, a pager with one page per card, and the
 * page indicator. Its height is the current page's height plus the title and the indicator.
 */
public class FHomeTopServiceContainer extends LinearLayout {

    /**
     * Each event also carries the pager's height at that moment.
     */
    public interface onPageChangeCallback {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, int viewPagerHeight);

        void onPageSelected(TopServiceDataModel data, int position, int viewPagerHeight);
    }

    public interface onContainerHeightChangeCallback {
        void onContainerHeightChanged(int height);
    }

    /**
     * In dp and converted by dp(). getTravelCardHeight adds both to a page height.
     */
    private static final int TITLE_HEIGHT_DP = 44;
    private static final int INDICATOR_HEIGHT_DP = 16;
    private final FHomeTopServiceTitleLayout titleLayout;
    private final ViewPager2 viewPager;
    private final FHomeTopServiceAdapter adapter;
    private final FHomeTopServiceIndicator indicator;
    private FHomeTopServiceDataManager dataManager;
    private onPageChangeCallback pageChangeCallback;
    private onContainerHeightChangeCallback heightChangeCallback;
    /**
     * Index into the tail list to show when setData is asked to scroll to the default. It is reset
     * to 0 when the new list is too short for it.
     */
    private int defaultIndex;
    /**
     * Starts at 0, so the first layout with a nonzero height is always reported.
     */
    private int lastPagerHeight;

    public FHomeTopServiceContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleLayout = new FHomeTopServiceTitleLayout(context);
        addView(titleLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(TITLE_HEIGHT_DP)));
        viewPager = new ViewPager2(context);
        adapter = new FHomeTopServiceAdapter(viewPager);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new FHomeTopServiceIndicator(context);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(INDICATOR_HEIGHT_DP)));

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels, viewPager.getHeight());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator, adapter and title row are updated before the outside callback
                // runs. data is null without a manager or for an out-of-range position, and the
                // callback still receives that null.
                indicator.updateIndicatorImage(position);
                adapter.onPageChanged(position);
                TopServiceDataModel data = getCard(position);
                if (data != null) {
                    titleLayout.setCardTopData(data);
                }
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageSelected(data, position, viewPager.getHeight());
                }
            }
        });
        viewPager.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only the pager's height is compared and reported, not the container's. Example:
                // going from 300 to 420 px reports 420, and a later layout still at 420 reports
                // nothing.
                int height = bottom - top;
                if (height != lastPagerHeight) {
                    lastPagerHeight = height;
                    if (heightChangeCallback != null) {
                        heightChangeCallback.onContainerHeightChanged(height);
                    }
                }
            }
        });
    }

    private int dp(float value) {
        // Rounds rather than truncates. Example: at density 2.75, 44dp is 121 px and 16dp is 44
        // px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TopServiceDataModel getCard(int position) {
        if (dataManager == null) {
            return null;
        }
        // Same tail list the adapter shows, so a position maps straight to its card.
        List<TopServiceDataModel> cards = dataManager.getTailList();
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    public void setOnPageChangeCallback(onPageChangeCallback callback) {
        this.pageChangeCallback = callback;
    }

    public void setOnContainerHeightChangeCallback(onContainerHeightChangeCallback callback) {
        this.heightChangeCallback = callback;
    }

    /**
     * Shows the cards of the data manager. scrollToDefault moves to the card stashed last time
     * (or the first); resetIndicator rebuilds the indicator dots.
     */
    public void setData(FHomeTopServiceDataManager dataManager, FHomeTopServiceBaseAdapter.OnRenderedListener listener,
                        boolean scrollToDefault, boolean resetIndicator) {
        this.dataManager = dataManager;
        // dataManager must not be null here.
        List<TopServiceDataModel> cards = dataManager.getTailList();
        // Example: a default index of 3 with new data of 2 cards is reset to 0 before the
        // indicator or the scroll uses it.
        if (defaultIndex >= cards.size()) {
            defaultIndex = 0;
        }
        titleLayout.setCommonData(dataManager.getHeadModel());
        adapter.setOnRenderedListener(listener);
        adapter.setData(cards);
        // The dots are rebuilt when asked or when their count no longer matches the cards. The
        // highlighted dot is the default index if a scroll there follows, otherwise the current
        // page.
        if (resetIndicator || indicator.getChildCount() != cards.size()) {
            indicator.resetIndicatorContainerView(cards.size(), scrollToDefault ? defaultIndex : viewPager.getCurrentItem());
        }
        if (scrollToDefault) {
            scrollToDefaultIndex();
        }
        // Sets the title row for the page now shown, whether or not a scroll happened.
        TopServiceDataModel current = getCard(viewPager.getCurrentItem());
        if (current != null) {
            titleLayout.setCardTopData(current);
        }
    }

    public FHomeTopServiceDataManager getDataManager() {
        return dataManager;
    }

    /**
     * Puts new data into the card whose unique id (cardId_segment of its fields) matches, and
     * shows the cards again; nothing happens when no card matches.
     */
    public void updateTravelCardDataByCardId(String uniqueId, JSONObject travelCard) {
        if (dataManager == null || travelCard == null) {
            return;
        }
        // Searches getDataList while the pager shows getTailList.
        for (TopServiceDataModel card : dataManager.getDataList()) {
            JSONObject fields = card == null || card.mServiceCardData == null ? null : card.mServiceCardData.getJSONObject("fields");
            if (fields == null) {
                continue;
            }
            JSONObject detailVO = fields.getJSONObject("detailVO");
            // A card without detailVO or segment uses segment 0. Example: cardId 12 with no
            // segment gives 12_0, and a missing cardId gives null_0.
            String segment = detailVO != null && detailVO.containsKey("segment") ? detailVO.getString("segment") : "0";
            if (TextUtils.equals(fields.getString("cardId") + "_" + segment, uniqueId)) {
                // Only the first match is replaced, since the method returns right after.
                card.mServiceCardData = travelCard;
                adapter.setData(dataManager.getTailList());
                TopServiceDataModel current = getCard(viewPager.getCurrentItem());
                if (current != null) {
                    titleLayout.setCardTopData(current);
                }
                return;
            }
        }
    }

    public void scrollToDefaultIndex() {
        // Skipped when already on that page, so no selection event is triggered.
        if (viewPager.getCurrentItem() != defaultIndex) {
            viewPager.setCurrentItem(defaultIndex, false);
        }
    }

    /**
     * Remembers the card shown so that the next data shows it again.
     */
    public void stashCardUniqueId(TopServiceDataModel data) {
        if (dataManager == null || data == null) {
            return;
        }
        // indexOf compares the models with equals. A card not in the tail list leaves the default
        // unchanged.
        int index = dataManager.getTailList().indexOf(data);
        if (index >= 0) {
            defaultIndex = index;
        }
    }

    /**
     * The height of the first card, measured from its template; 0 without cards.
     */
    public int getPageHeight(FHomeTopServiceDataManager dataManager) {
        // Reads the argument rather than the stored manager, so it can run before setData. Only
        // the first card is measured, whichever page is current.
        List<TopServiceDataModel> cards = dataManager.getTailList();
        if (cards.isEmpty()) {
            return 0;
        }
        return adapter.measureItemHeight(getContext(), cards.get(0));
    }

    public int getTravelCardHeight(int pageHeight) {
        // Example at density 3: a 300 px page gives 300 + 132 + 48 = 480 px.
        return pageHeight + dp(TITLE_HEIGHT_DP) + dp(INDICATOR_HEIGHT_DP);
    }

    public void exposeCurrentItem() {
        // Content exposure covers only the current card. The title row and indicator are exposed
        // by exposeCurrentItemExceptCard.
        TopServiceDataModel current = getCard(viewPager.getCurrentItem());
        if (current != null) {
            ServiceCardExposureUtil.exposureTravelCardContent(current);
        }
        exposeCurrentItemExceptCard();
    }

    public void exposeCurrentItemExceptCard() {
        if (dataManager == null) {
            return;
        }
        ServiceCardExposureUtil.exposureTitleLayout(dataManager.getHeadModel());
        TopServiceDataModel current = getCard(viewPager.getCurrentItem());
        if (current != null) {
            ServiceCardExposureUtil.exposureTravelCardIndicator(current);
        }
    }

    public void onTravelCardShowed() {
        // Passed straight to the adapter, which resumes its page templates.
        adapter.resumeTemplates();
    }

    public void onTravelCardClosing() {
        adapter.pauseTemplates();
    }
}
