/*
 * A vertical layout holding two horizontally scrolling tab rows, first-level tabs above
 * second-level tabs. It turns tab clicks into presenter requests and applies the presenter's
 * replies. setPoiPrensenter has to run before setViewData, a tab click or destroyView, because
 * each of these calls the presenter. setViewData loads both rows and records the first entry of
 * each as the current code and id. The presenter answers through secondTabDataUpdate, which
 * refills the second row and asks the widget node to lay out again, and through poiJumpUpdate,
 * which stores the jump URL.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.zenvelix.commonui.utils.ScreenSizeUtils;

import mivevan.android.uniapi.UniApi;

public class PoiMultTabView extends LinearLayout implements BaseTabAdapter.TabSelectListener, PoiMultiPresenter.TabDataListener {

    private RecyclerView firstTabRecycler;
    private PoiFirstTabAdapter firstTabAdapter;

    private RecyclerView secondTabRecycler;
    private PoiSecondTabAdapter secondTabAdapter;

    private PoiMultiPresenter presenter;
    /**
     * The current selection as known here: the first tab's typeCode and the second tab's id, sent
     * as the old values in the next request.
     */
    private String firstTabCode, secondTabId;
    private String jumpUrl;
    private DXHotPoiTitleTabWidgetNode widgetNode;

    public PoiMultTabView(Context context) {
        this(context, null);
    }

    public PoiMultTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiMultTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        firstTabRecycler = new RecyclerView(getContext());
        firstTabAdapter = new PoiFirstTabAdapter(this);
        firstTabRecycler.setAdapter(firstTabAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstTabRecycler.setLayoutManager(layoutManager);

        this.setShowDividers(SHOW_DIVIDER_MIDDLE);

        secondTabRecycler = new RecyclerView(getContext());
        secondTabAdapter = new PoiSecondTabAdapter(this);
        secondTabRecycler.setAdapter(secondTabAdapter);
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(getContext());
        secondLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondTabRecycler.setLayoutManager(secondLayoutManager);
        // Both rows share one params object, so each gets wrap-content size and the same left
        // margin, converted from 24 design units.
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.leftMargin = ScreenSizeUtils.pxToIosUipxWidth(getContext(), 24);
        this.addView(firstTabRecycler, layoutParam);
        this.addView(secondTabRecycler, layoutParam);
    }

    public void setWidgetNode(DXHotPoiTitleTabWidgetNode titleTabWidgetNode) {
        this.widgetNode = titleTabWidgetNode;
    }

    public void setViewData(JSONArray firstTabData, JSONArray secondTabData) {
        try {
            // An exception at any step is logged and skips the remaining steps.
            presenter.clear();
            firstTabAdapter.setData(firstTabData);
            // The current code and id come from the first entries, matching the adapters' reset to
            // index 0. An empty or null list leaves the previous value in place.
            if (firstTabData != null && firstTabData.size() > 0) {
                firstTabCode = firstTabData.getJSONObject(0).getString("typeCode");
            }
            secondTabAdapter.setData(secondTabData);
            if (secondTabData != null && secondTabData.size() > 0) {
                secondTabId = secondTabData.getJSONObject(0).getString("id");
            }
            if (secondTabRecycler != null) {
                secondTabRecycler.scrollToPosition(0);
            }
            // A new data set drops any jump URL from earlier selections.
            jumpUrl = null;
        } catch (Exception e) {
            UniApi.getLogger().e("PoiMultTabView", e);
        }
    }

    @Override
    public void firstTabSelected(String firstTabCode) {
        String oldFirstCode = this.firstTabCode;
        this.firstTabCode = firstTabCode;
        String oldId = secondTabId;
        // A placeholder id is sent because the new first tab's second-level list is not yet known;
        // secondTabDataUpdate replaces secondTabId when it arrives. Example: with the current pair
        // "a" and "x", clicking first tab "b" sends requestData("a", "x", "b", "default_id").
        String newId = "default_id";
        presenter.requestData(oldFirstCode, oldId, firstTabCode, newId);
    }

    @Override
    public void secondTabSelected(String secondTabId) {
        String firstId = firstTabCode;
        String oldSecondId = this.secondTabId;
        this.secondTabId = secondTabId;
        // The first-level code stays the same and only the id changes. Example: with code "a" and
        // id "x", clicking id "y" sends requestData("a", "x", "a", "y").
        presenter.requestData(firstId, oldSecondId, firstId, secondTabId);
    }

    public void destroyView() {
        presenter.clear();
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public void secondTabDataUpdate(JSONArray tabData) {
        try {
            // The first entry of the new list becomes current, matching the adapter's reset to
            // index 0. An empty or null list clears the id.
            if (tabData != null && tabData.size() > 0) {
                secondTabId = tabData.getJSONObject(0).getString("id");
            } else {
                secondTabId = null;
            }

        } catch (Exception e) {
            UniApi.getLogger().e("PoiMultTabView", e);
        }
        secondTabAdapter.setData(tabData);
        if (widgetNode != null) {
            // The template node has to measure again, because the second row's content, and with
            // it this view's size, may have changed.
            widgetNode.requestLayout();
        }
        if (secondTabRecycler != null) {
            secondTabRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void poiJumpUpdate(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Registers this view as the presenter's listener, so that secondTabDataUpdate and
     * poiJumpUpdate calls arrive here.
     */
    public void setPoiPrensenter(PoiMultiPresenter presenter) {
        this.presenter = presenter;
        presenter.setTabDataListener(this);
    }
}
