/*
 * Builds its view in code: a two-button sort bar, one message line for errors and empty results,
 * and a nested recycler list filling the rest. Both onCreateView and bindData create the presenter
 * if it is missing, so either may run first. bindData copies the JSON search into a Bundle, shows
 * loading and asks for flights. The presenter answers through the IFlightListView methods, which
 * swap the list data, toggle the shared message line and relabel the sort buttons.
 */
package com.taobao.trip.crossbusiness.flight.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.crossbusiness.flight.list.MoreTravelBaseFragment;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListItemData;
import com.taobao.trip.crossbusiness.flight.presenter.FlightListPresenter;
import com.taobao.trip.crossbusiness.widget.NestedRecyclerView;

import java.util.List;

/**
 * The flight tab of the train list's "more travel" pages: the flights between the searched
 * cities on the searched day, sortable by departure time or price. bindData hands in the search
 * (depName, arrName, depCode, arrCode, leaveDate); FlightListPresenter requests and sorts, and
 * calls back through IFlightListView. A tapped flight opens its detail page in the web view.
 */
public class CrossTrainFlightListFragment extends MoreTravelBaseFragment implements IFlightListView {
    /**
     * Public and created lazily; once set it is reused, so a presenter already placed here is
     * kept.
     */
    public FlightListPresenter mPresenter;
    private CrossTrainFlightListAdapter mAdapter;
    private NestedRecyclerView mRecyclerView;
    private LinearLayout mSortBar;
    private TextView mSortByTime;
    private TextView mSortByPrice;
    /**
     * One view serves both the error text and the no-result text, so showing either replaces the
     * other and hiding either hides both.
     */
    private TextView mMessageView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mSortBar = new LinearLayout(context);
        mSortByTime = new TextView(context);
        mSortByPrice = new TextView(context);
        // A width of 0 with weight 1 on each button splits the bar evenly between the two.
        mSortBar.addView(mSortByTime, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSortBar.addView(mSortByPrice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mSortBar);
        mMessageView = new TextView(context);
        mMessageView.setVisibility(View.GONE);
        root.addView(mMessageView);
        mRecyclerView = new NestedRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A height of 0 with weight 1 lets the list take all the space left under the sort bar and
        // message.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // If bindData already made a presenter, it is kept, so the same instance with any search
        // it was given stays in use.
        if (mPresenter == null) {
            mPresenter = new FlightListPresenter(context);
        }
        // Attaches this fragment on every view creation, including to a presenter that bindData
        // created earlier.
        mPresenter.setView(this);
        mAdapter = new CrossTrainFlightListAdapter(context, mRecyclerView, this);
        mAdapter.setOnItemClickListener(new CrossTrainFlightListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FlightListItemData flightListItemData, int i) {
                // The row index i is not used; only the row's data goes to the presenter.
                mPresenter.openDetailPage(flightListItemData);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSortByTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toggleSortByTime();
            }
        });
        mSortByPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toggleSortByPrice();
            }
        });
        // No text is set on the sort buttons above, so this call lets the presenter give them
        // their first labels.
        mPresenter.refreshSortViews();
        return root;
    }

    /** Takes the search from option and requests its flights. */
    @Override
    public void bindData(@Nullable JSONObject option) {
        // A null option is ignored: nothing is requested and the shown rows stay as they are.
        if (option == null) {
            return;
        }
        // bindData may run before onCreateView, in which case the presenter is made here with this
        // fragment as its view.
        if (mPresenter == null) {
            mPresenter = new FlightListPresenter(getContext());
            mPresenter.setView(this);
        }
        Bundle search = new Bundle();
        // Every value is copied as text through getString, so a number in the JSON arrives as its
        // string form; for example, {"depCode":"hgh"} puts depCode="hgh" in the Bundle.
        for (String key : option.keySet()) {
            search.putString(key, option.getString(key));
        }
        mPresenter.setSearchBundle(search);
        // Loading is shown before the request goes out, so that state is visible while it runs.
        mPresenter.showLoadingState();
        mPresenter.requestFlightList();
    }

    @Override
    public NestedRecyclerView getInnerRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public View getFilterView() {
        return mSortBar;
    }

    @Override
    public List<FlightListItemData> getData() {
        // Null until onCreateView has made the adapter.
        return mAdapter == null ? null : mAdapter.getData();
    }

    @Override
    public void processNetData(List<FlightListItemData> data) {
        // Both hides act on the one message view, so new data always removes an earlier error or
        // empty notice.
        hideErrorView();
        hideNoResult();
        mAdapter.setData(data);
    }

    @Override
    public void clearCurrentShowData() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    private void showMessage(String message) {
        if (mMessageView != null) {
            mMessageView.setText(message);
            mMessageView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMessage() {
        if (mMessageView != null) {
            mMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView(String message) {
        // Null or empty falls back to a fixed network-error text; any other message is shown as
        // given.
        showMessage(TextUtils.isEmpty(message) ? "网络不给力，请稍后再试" : message);
    }

    @Override
    public void hideErrorView() {
        hideMessage();
    }

    @Override
    public void showNoResult(String message) {
        // Same fallback rule as the error view, but with a fixed no-flights text.
        showMessage(TextUtils.isEmpty(message) ? "暂无航班" : message);
    }

    @Override
    public void hideNoResult() {
        hideMessage();
    }

    @Override
    public void notifyRefreshData() {
        // Redraws every row from the adapter's current list without replacing that list.
        mAdapter.notifyDataSetChanged();
    }

    /** state: 1 ascending, -1 descending, 0 not sorted by this key. */
    @Override
    public void updateSortByTimeView(int state) {
        mSortByTime.setText(sortLabel("时间", state));
    }

    @Override
    public void updateSortByPriceView(int state) {
        mSortByPrice.setText(sortLabel("价格", state));
    }

    static String sortLabel(String name, int state) {
        // For example, sortLabel("价格", -1) gives "价格 ↓". Any state other than 1 or -1, not only 0,
        // gives the bare name.
        return state == 1 ? name + " ↑" : state == -1 ? name + " ↓" : name;
    }

    @Override
    public void openPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The url travels under the key "url" to the page named "act_webview", which opens with
        // the city_guide animation.
        NavHelper.openPage(getContext(), "act_webview", bundle, NavHelper.Anim.city_guide);
    }
}
