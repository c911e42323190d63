/*
 * Runs the city search overlay: it slides a search bar in from where an outside bar sits, sends
 * each typed keyword to a remote suggest service, and shows the results, a grid of guesses, or an
 * empty view. initUI must run before initData, because initData wires listeners onto the views
 * that initUI looks up, and text changes rely on the adapter and empty view that initData creates.
 * Typing flows through mTextWatcher into searchKeyword, whose callbacks drop any response whose
 * keyword no longer matches the input. show stores the bar offsets that hideAnim later uses to
 * slide the bar back before hideSuggestLayout resets everything.
 */
package com.taobao.trip.commonbusiness.cityselect.manager;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.searchbar.ZenvelixSearchBar;
import com.zenvelix.fast.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSCitySuggestNet;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestResponse;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSSuggestAdapter;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.viewholder.GridViewHolder;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class CitySuggestManager implements ICitySuggestManager {
    private static final String TAG = "CitySuggestManager";
    private Activity mContext;
    ZenvelixSearchBar mSuggestSearchBar;
    private View mCancelBtn;
    View mSuggestLayout;
    RecyclerView mRecyclerView;
    View mNoDataView;
    BaseCSProxy mCSProxy;
    RecyclerView mNoResultGuessRecyclerView;
    TextView mNoResultGuessTipView;
    GridAdapter mNoResultGuessAdapter;
    CSSuggestAdapter mAdapter;
    /**
     * Offsets {dx, dy} from the overlay bar's resting spot to the outside bar, set in show's
     * pre-draw step and reused by hideAnim; null when either bar was not visible to measure.
     */
    private float[] mOutsideSearchBarData;
    /**
     * True from show until hideSuggestLayout runs; hideAnim uses it to tell whether the overlay is
     * open.
     */
    private boolean isInAnim = false;

    /**
     * Looks up the overlay views and sets up both lists: a vertical list for suggestions and a
     * 4-column grid for guesses when there is no result. The grid decoration gets the same span
     * count as the layout manager so its margin split lines up with the columns.
     */
    @Override
    public void initUI(Activity context) {
        mContext = context;
        mSuggestLayout = context.findViewById(R.id.commbiz_city_select_suggest_view);
        mSuggestSearchBar = (ZenvelixSearchBar) context.findViewById(R.id.commbiz_city_select_suggest_search_bar);
        mCancelBtn = context.findViewById(R.id.commbiz_city_select_suggest_cancel_btn);
        mRecyclerView = (RecyclerView) context.findViewById(R.id.commbiz_city_select_suggest_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mNoResultGuessTipView = context.findViewById(R.id.commbiz_city_select_suggest_no_result_guess_tip);
        mNoResultGuessRecyclerView = context.findViewById(R.id.commbiz_city_select_suggest_no_result_guess_recycleview);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false);
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.DefaultSpanSizeLookup();
        manager.setSpanSizeLookup(lookup);
        int dividerMargin = UIUtils.dip2px(6);
        mNoResultGuessRecyclerView.addItemDecoration(getItemDecoration(4, dividerMargin));
        mNoResultGuessRecyclerView.setLayoutManager(manager);
        mNoResultGuessAdapter = new GridAdapter();
        mNoResultGuessRecyclerView.setAdapter(mNoResultGuessAdapter);

    }

    /**
     * Callers control when typing starts triggering searches; text changes handled before initData
     * would reach a null adapter and empty view.
     */
    @Override
    public void addTextChangeListener() {
        mSuggestSearchBar.getInputEditText().addTextChangedListener(mTextWatcher);
    }

    @Override
    public void removeTextChangeListener() {
        mSuggestSearchBar.getInputEditText().removeTextChangedListener(mTextWatcher);
    }

    @Override
    public void setSearchBarHint(String hint) {
        mSuggestSearchBar.getInputEditText().setHint(hint);
    }

    /**
     * Returns false when show has not opened the overlay, so the caller can handle the event
     * itself. Otherwise it returns true at once, while the bar animates back toward the outside
     * bar's position and the layout is hidden when the animation ends or is cancelled.
     */
    @Override
    public boolean hideAnim() {
        if (!isInAnim) {
            return false;
        }
        try {
            // Without stored offsets there is nothing to animate back to, so the layout is hidden
            // straight away.
            if (mOutsideSearchBarData != null && mOutsideSearchBarData.length >= 2) {
                mSuggestSearchBar.animate()
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(300)
                        .translationX(mOutsideSearchBarData[0])
                        .translationY(mOutsideSearchBarData[1])
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                hideSuggestLayout();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                hideSuggestLayout();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
            } else {
                hideSuggestLayout();
            }
        }catch (Exception e){
            LogUtils.a(TAG, e.getMessage());
            hideSuggestLayout();
        }
        return true;
    }

    /**
     * Opens the overlay so that the bar appears to grow out of searchBar. If searchBar is null or
     * not visible, getViewBounds gives null and nothing opens.
     */
    @Override
    public void show(View searchBar) {
        final int[] fromLocation = getViewBounds(searchBar);
        if (fromLocation == null || fromLocation.length != 4) {
            return;
        }

        // The overlay bar can only be measured once the layout is visible and laid out, so the
        // offset is worked out just before the first draw after setVisibility below.
        mSuggestLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the jump-and-slide runs only once for each show call.
                mSuggestLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Moves the bar onto the outside bar's position first; the animation below then
                // slides it back to translation 0, its natural place.
                mOutsideSearchBarData = setSearchDataPosition(mSuggestSearchBar, fromLocation);
                mSuggestSearchBar.animate()
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                focusSearchInput();

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                focusSearchInput();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            // Focus and the keyboard are requested only after the slide, whether
                            // it ends or is cancelled, so the keyboard does not open while the bar
                            // is still moving.
                            private void focusSearchInput() {
                                mSuggestSearchBar.getInputEditText().requestFocus();
                                UIUtils.showInputMethod(mContext, mSuggestSearchBar.getInputEditText());
                            }
                        })
                        .setDuration(300)
                        .translationX(0)
                        .translationY(0)
                        .start();
                // Returning false skips this frame, so the bar is never drawn at its final place
                // before it jumps to the start offset.
                return false;
            }
        });
        isInAnim = true;
        mSuggestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the view's translation so it sits over the source bar and returns {dx, dy}. Example:
     * source at (40, 300) and target at (16, 120) give dx = 24 and dy = 180. Returns null, leaving
     * the translation unchanged, if either bounds array is missing.
     */
    private float[] setSearchDataPosition(View targetView, int[] formViewLocation) {
        float[] data = null;
        final int[] toLocation = getViewBounds(targetView);
        if (toLocation == null || toLocation.length != 4 || formViewLocation == null || formViewLocation.length != 4) return null;

        final float dx = formViewLocation[0] - toLocation[0];
        final float dy = formViewLocation[1] - toLocation[1];
        targetView.setTranslationX(dx);
        targetView.setTranslationY(dy);
        data = new float[]{dx, dy};
        return data;
    }

    /**
     * Returns {screenX, screenY, width, height}, or null when the view is null or not VISIBLE.
     * Callers use the null result to skip the animation.
     */
    private int[] getViewBounds(View view) {
        int[] location = null;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            location = new int[2];
            view.getLocationOnScreen(location);
            // 宽 高
            location = new int[]{location[0], location[1], view.getWidth(), view.getHeight()};
        }
        return location;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Any edit hides the empty view first. Non-empty text hides the guess grid and tip and
        // starts a new search. Empty text hides the list and clears its data. This also runs when
        // code clears the text, as in hideSuggestLayout or the delete icon.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mNoDataView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(s)) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoResultGuessRecyclerView.setVisibility(View.GONE);
                mNoResultGuessTipView.setVisibility(View.GONE);
                searchKeyword(s.toString());
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mAdapter.setDatas(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends one suggest request for keyword. Flight business uses the flight API and builds list
     * items from route data. Other businesses use the common suggest API. Each callback checks
     * that keyword still equals the input text, so if "ab" answers after the user has typed "abc",
     * that answer is dropped.
     */
    private void searchKeyword(final String keyword) {
        CSCitySuggestNet.CSCitySuggestRequest request = new CSCitySuggestNet.CSCitySuggestRequest();
        CSCitySuggestNet.SuggestParam param = new CSCitySuggestNet.SuggestParam();
        request.sids = "195545";
        request.rids = "44450";
        request.bizType = mCSProxy.getBizType();
        request.keyWord = keyword;
        param.setKeyWord(keyword);
        param.setBizType(mCSProxy.getBizType());
        param.appVersion = Utils.GetAppVersion(StaticContext.context());
        // Extras from the launching intent are copied into the request when present. Without an
        // intent these fields keep their defaults, with a subType of 0.
        Intent intent = mCSProxy.getIntent();
        if (intent != null) {
            param.hotelClientParam = intent.getStringExtra("clientParam");

            request.subType = intent.getIntExtra("ad_city_type", 0);

            param.areaCode = intent.getStringExtra("dep_area_code");
            param.areaName = intent.getStringExtra("dep_area_name");
            param.stationId = intent.getStringExtra("dep_station_id");
            param.stationIds = intent.getStringExtra("dep_station_ids");
            param.stationName = intent.getStringExtra("dep_station_name");
            param.scene =  intent.getStringExtra("bus_type");
        }

        // Extra params are merged on top of the serialized param object, so an extra key with the
        // same name as a param field replaces that field. The merged JSON goes into both extParams
        // and extParam. If the merge throws, the error is logged and the request is sent with
        // neither field set.
        Map<String, Object> suggestExtraParam = mCSProxy.getSuggestRequestExtParam();
        if (suggestExtraParam != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(param));
                Set<String> paramKeys = suggestExtraParam.keySet();
                for (String paramKey : paramKeys) {
                    jsonObject.put(paramKey, suggestExtraParam.get(paramKey));
                }
                request.extParams = JSON.toJSONString(jsonObject);
                request.extParam = JSON.toJSONString(jsonObject);

            } catch (Throwable e) {
                UniApi.getLogger().w(TAG, e);
            }
        } else {
            request.extParams = JSON.toJSONString(param);
            request.extParam = JSON.toJSONString(param);
        }

        if(!TextUtils.equals(mCSProxy.getBizType(),"flight")) {
            request.API_NAME = "mtop.trip.search.common.city.suggest";
            request.VERSION = "1.0";
            request.region = mCSProxy.getSuggestRegion();
            request.keyWord = keyword;

            // For bus only, a non-empty API name from the proxy replaces the common suggest API
            // name.
            if(TextUtils.equals(mCSProxy.getBizType(),"bus") && !TextUtils.isEmpty(mCSProxy.getSuggestRequestApiName())){
                request.API_NAME = mCSProxy.getSuggestRequestApiName();
            }

            RemoteBusiness.build(request).registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    // Any other body type falls through with no change to the UI.
                    if (baseOutDo instanceof CSCitySuggestNet.CSCitySuggestResponseV1) {
                        final CSSuggestResponse data = ((CSCitySuggestNet.CSCitySuggestResponseV1) baseOutDo).getData();
                        // The recommendation tip is set as soon as the response arrives, before
                        // the branch below decides between the list, the grid and the empty view.
                        if(data != null && !TextUtils.isEmpty(data.recmdTip)){
                            mNoResultGuessTipView.setText(CSUtils.convertTextToSpanned(data.recmdTip,keyword));
                            mNoResultGuessTipView.setVisibility(View.VISIBLE);
                        }
                        // Result order of preference: normal suggestion items, then guess items in
                        // the grid, and only when both are empty the failure path with the
                        // response, so bus can still offer a forced search.
                        if (data != null && !CollectionUtils.isEmpty(data.itemDataList)) {
                            GlobalExecutorService.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The item list is copied so that the header row added later
                                    // goes into this copy and not into the response's own list.
                                    final List<CSSuggestItemData> dataList = new ArrayList<>(data.itemDataList);
                                    // apply the result on the UI thread, only if the keyword is still current
                                    mRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TextUtils.equals(keyword, mSuggestSearchBar.getInputEditText().getText())) {
                                                appendEscapeRouteItem(data.tips, dataList);
                                                mAdapter.setDatas(dataList);
                                            }
                                        }
                                    });
                                }
                            });

                        } else if(data != null && !CollectionUtils.isEmpty(data.recmdDataList)){
                            // Guess items replace the list: the grid is shown and the normal list
                            // and empty view are hidden and cleared.
                            mNoResultGuessRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.equals(keyword, mSuggestSearchBar.getInputEditText().getText())) {
                                        mNoResultGuessAdapter.setData(data.recmdDataList);
                                        mNoResultGuessRecyclerView.setVisibility(View.VISIBLE);

                                        mNoDataView.setVisibility(View.GONE);
                                        mAdapter.setDatas(null);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }else{
                            onFailed(data);
                        }
                    }
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    onFailed(null);
                }

                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    onFailed(null);
                }

                // Ignored when the keyword is stale. For bus, when the response asks for a forced
                // jump, a single row is shown that lets the user search the typed keyword anyway,
                // with the keyword also passed as areaName. Every other case shows the empty view
                // and clears the list.
                private void onFailed(CSSuggestResponse data) {
                    if (TextUtils.equals(keyword, mSuggestSearchBar.getInputEditText().getText())) {
                        if(TextUtils.equals(mCSProxy.getBizType(),"bus")){
                            boolean flag = false;
                            if(data != null && data.isForceJump()){
                                flag = true;
                            }
                            if(flag){
                                ArrayList<CSSuggestItemData> dataList = new ArrayList<>();
                                CSSuggestItemData suggestItemData = new CSSuggestItemData();

                                CityEntryData cityEntryData = new CityEntryData();
                                cityEntryData.setTitle("仍要搜索: " + keyword);
                                cityEntryData.setLocalSearchKeyword(keyword);
                                cityEntryData.setForce(1);

                                HashMap<String, Object> transData = new HashMap<>();
                                transData.put("areaName",keyword);
                                cityEntryData.setTransData(transData);
                                cityEntryData.isHideRightIcon = true;

                                suggestItemData.baseData = cityEntryData;
                                dataList.add(suggestItemData);
                                mAdapter.setDatas(dataList);
                            }else{
                                mNoDataView.setVisibility(View.VISIBLE);
                                mAdapter.setDatas(null);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }else{
                            mNoDataView.setVisibility(View.VISIBLE);
                            mAdapter.setDatas(null);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }).reqMethod(MethodEnum.POST).startRequest(CSCitySuggestNet.CSCitySuggestResponseV1.class);
        }else{
            request.API_NAME = "mtop.trip.fcecore.api.mget";
            request.VERSION = "2.0";

            RemoteBusiness.build(request).registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    // A false success flag counts as a failure even when data is present.
                    if (baseOutDo instanceof CSCitySuggestNet.CSCitySuggestResponse) {
                        final boolean success = ((CSCitySuggestNet.CSCitySuggestResponse) baseOutDo).getSuccess();
                        if(!success){
                            onFailed();
                            return;
                        }

                        final List<CSCitySuggestNet.CSCitySuggestData> data = ((CSCitySuggestNet.CSCitySuggestResponse) baseOutDo).getData();
                        if (data != null && !CollectionUtils.isEmpty(data)) {
                            if(!CollectionUtils.isEmpty(data)) {

                                mRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Here the keyword check and the list building run on the
                                        // UI thread before the adapter is updated.
                                        if (TextUtils.equals(keyword, mSuggestSearchBar.getInputEditText().getText())) {
                                            // Each route entry becomes one row: the arrival city
                                            // is the title and the departure city fills the
                                            // selected city name. The departure airport code is
                                            // used as the code when airline data exists.
                                            ArrayList<CSSuggestItemData> dataList = new ArrayList<>();
                                            for (CSCitySuggestNet.CSCitySuggestData citySuggestData : data) {
                                                CSSuggestItemData suggestItemData = new CSSuggestItemData();
                                                CityEntryData cityEntryData = new CityEntryData();
                                                cityEntryData.setTitle(citySuggestData.arriCityName);
                                                cityEntryData.setSelectCityName(citySuggestData.depCityName);
                                                if (citySuggestData.airline != null) {
                                                    cityEntryData.setSelectCityCode(citySuggestData.airline.getDepartureAirportCode());
                                                }
                                                cityEntryData.setSelectCityType(1);

                                                cityEntryData.cityName = citySuggestData.fromCityDisplayName;
                                                cityEntryData.arriCityCode = citySuggestData.arriCityCode;
                                                cityEntryData.arriCityName = citySuggestData.arriCityName;
                                                HashMap<String, Object> transData = new HashMap<>();
                                                transData.put("depCityName", citySuggestData.depCityName);
                                                if (citySuggestData.airline != null) {
                                                    transData.put("depCityCode", citySuggestData.airline.getDepartureAirportCode());
                                                }
                                                if (cityEntryData.extraInfo == null) {
                                                    cityEntryData.extraInfo = new HashMap<String, String>();
                                                }

                                                // "I" maps to "2" and any other value, null
                                                // included, to "1".
                                                cityEntryData.extraInfo.put("is_dom_inter", "I".equals(citySuggestData.getIsDomInter()) ? "2" : "1");

                                                // Without airline data the row still gets
                                                // isHourFlight "false" and duration "0", so these
                                                // keys are present on every flight row.
                                                if(citySuggestData.airline != null){
                                                    cityEntryData.extraInfo.put("isHourFlight", String.valueOf(citySuggestData.airline.isHourFlight()));
                                                    cityEntryData.extraInfo.put("duration", String.valueOf(citySuggestData.airline.getDuration()));
                                                }else{
                                                    cityEntryData.extraInfo.put("isHourFlight", "false");
                                                    cityEntryData.extraInfo.put("duration", "0");
                                                }
                                                if (!TextUtils.isEmpty(citySuggestData.fromCityDisplayName)) {
                                                    String tempkeyword = citySuggestData.fromCityDisplayName;
                                                    cityEntryData.extraInfo.put("fromCity", tempkeyword);
                                                    cityEntryData.setTitle(citySuggestData.arriCityName);
                                                }

                                                cityEntryData.setTransData(transData);
                                                suggestItemData.baseData = cityEntryData;
                                                dataList.add(suggestItemData);
                                            }

                                            // A null tip never adds a header, so here the list
                                            // holds exactly one row per route entry.
                                            appendEscapeRouteItem(null, dataList);
                                            if(CollectionUtils.isEmpty(dataList)){
                                                onFailed();
                                            }else{
                                                mAdapter.setDatas(dataList);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            onFailed();
                        }
                    } else {
                        onFailed();
                    }
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    onFailed();
                }

                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    onFailed();
                }

                private void onFailed() {
                    if (TextUtils.equals(keyword, mSuggestSearchBar.getInputEditText().getText())) {
                        mNoDataView.setVisibility(View.VISIBLE);
                        mAdapter.setDatas(null);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }).reqMethod(MethodEnum.POST).startRequest(CSCitySuggestNet.CSCitySuggestResponse.class);
        }
    }

    /**
     * Adds a header row at index 0, above the results, only for bus and only when guessText is
     * non-empty. The row is marked as a no-result tip and has no right icon.
     */
    private void appendEscapeRouteItem(String guessText, List<CSSuggestItemData> dataList) {
        if(!TextUtils.isEmpty(guessText) && TextUtils.equals(mCSProxy.getBizType(),"bus")){
            CSSuggestItemData suggestItemData = new CSSuggestItemData();

            CityEntryData cityEntryData = new CityEntryData();
            cityEntryData.setTitle(TextUtils.isEmpty(guessText) ? "猜你可能想要搜索以下地点" : guessText);
            cityEntryData.setSearchNoResultTipItem(true);
            cityEntryData.isHideRightIcon = true;

            suggestItemData.baseData = cityEntryData;
            dataList.add(0,suggestItemData);
        }
    }

    /**
     * Adapter for the guess grid shown when a search finds no direct match. It holds a reference
     * to the list given to setData, not a copy.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {
        private List<CSSuggestItemData> mSubList;

        private LayoutInflater mInflater;

        /**
         * Replaces the whole list and redraws every cell; null empties the grid.
         */
        public void setData(List<CSSuggestItemData> subList) {
            mSubList = subList;
            notifyDataSetChanged();
        }

        /**
         * Returns null for positions outside the list, so binding a stale position draws nothing.
         */
        public CityEntryData getData(int p) {
            if (p >= 0 && p < getItemCount()) {
                return mSubList.get(p).baseData;
            }
            return null;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (mSubList != null) {
                count = mSubList.size();
            }
            return count;
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created once from the first parent and reused for later cells.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            View view = mInflater.inflate(R.layout.commbiz_zenvelix_city_select_city_list_component_grid_type_item, parent, false);
            return new GridViewHolder(view);
        }

        /**
         * Holders are reused, so every bind resets the parts that grid cells do not use: more
         * layout, left tag and subtitle are hidden, and the title allows two lines at 12dp.
         */
        @Override
        public void onBindViewHolder(final GridViewHolder holder, final int position) {
            final CityEntryData data = getData(position);
            if (data == null)
                return;
            holder.mNormalLayout.setVisibility(View.VISIBLE);
            holder.mMoreLayout.setVisibility(View.GONE);
            holder.mLeftTagView.setVisibility(View.GONE);
            holder.mSubTitleView.setVisibility(View.GONE);
            holder.mTitleView.setText(data.getTitle());
            holder.mTitleView.setMaxLines(2);
            holder.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Writing the title into the input fires the text watcher, which hides this
                    // grid and searches for the title.
                    mSuggestSearchBar.getInputEditText().setText(data.getTitle());
                }
            });
        }
    }

    /**
     * Closes the overlay only if it is not already GONE and returns whether anything changed.
     * Clearing the text runs the watcher, which clears the list. Resetting the translation lets
     * the next show start from zero.
     */
    private boolean hideSuggestLayout() {
        if (mSuggestLayout.getVisibility() != View.GONE) {
            isInAnim = false;
            mSuggestSearchBar.getInputEditText().setText("");
            mSuggestLayout.setVisibility(View.GONE);
            mSuggestSearchBar.setTranslationX(0);
            mSuggestSearchBar.setTranslationY(0);
            return true;
        }
        return false;
    }

    /**
     * Binds the business proxy: it builds the suggestion adapter, styles the search bar, and wires
     * scroll, delete, enter and cancel handling before picking the empty view. It needs the views
     * set up in initUI.
     */
    @Override
    public void initData(@NonNull BaseCSProxy csProxy) {
        mCSProxy = csProxy;
        mAdapter = new CSSuggestAdapter();
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setCSProxy(mCSProxy);
        mAdapter.setSpmC(mCSProxy.getBizSuggestSpmC());
        mRecyclerView.setAdapter(mAdapter.getRealAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard is hidden once scrolling settles, so the list can be browsed
                // without the keyboard covering it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    UIUtils.hideInputMethod(mContext, mSuggestSearchBar.getInputEditText());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        mSuggestSearchBar.setSearchBarBgColor("#F7F8FA");
        mSuggestSearchBar.setType(1);
        mSuggestSearchBar.getInputEditText().setHint(mCSProxy.getSearchBarText());
        // Clearing the text lets the text watcher empty the list; the click is reported through
        // CSUtils first.
        mSuggestSearchBar.getDeleteIcon().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CSUtils.uploadClickProps(v, "searchbar", "clean", mCSProxy);
                mSuggestSearchBar.getInputEditText().setText("");
            }
        });

        mSuggestSearchBar.getInputEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both down and up so the input does not act on it. Only the
                // down event hides the keyboard, so it is hidden once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        UIUtils.hideInputMethod(mContext, mSuggestSearchBar.getInputEditText());
                    }
                    return true;
                }
                return false;
            }
        });

        mCancelBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CSUtils.uploadClickProps(v, "searchbar", "cancel", mCSProxy);
                UIUtils.hideInputMethod(mContext, mSuggestSearchBar.getInputEditText());
                mSuggestSearchBar.getInputEditText().setText("");
                // Stored offsets mean show measured both bars, so the bar slides back. Otherwise
                // the layout closes at once.
                if (mOutsideSearchBarData != null && mOutsideSearchBarData.length == 2) {
                    hideAnim();
                } else {
                    hideSuggestLayout();
                }
            }
        });
        // A refresh from the proxy redraws all suggestion rows with their current data.
        mCSProxy.addRefreshUIListener(new BaseCSProxy.OnRefreshUIListener() {
            @Override
            public void onRefreshChange() {
                mAdapter.getRealAdapter().notifyDataSetChanged();
            }
        });
        initNoDataView();
    }

    /**
     * Bus uses its own empty view. Other businesses reuse a generic one, setting its tip text and
     * a transparent background. Both start hidden until a search fails.
     */
    private void initNoDataView() {
        //Fliggy通用空页面+bus特殊处理
        if(TextUtils.equals(mCSProxy.getBizType(),"bus")){
            mNoDataView = mContext.findViewById(R.id.commbiz_city_select_bus_suggest_no_result);
            mNoDataView.setVisibility(View.GONE);
        }else{
            mNoDataView = mContext.findViewById(R.id.commbiz_city_select_suggest_no_result);
            TextView tvTip = mNoDataView.findViewById(R.id.trip_no_result_text);
            tvTip.setText("搜索无结果");
            mNoDataView.setBackgroundColor(Color.TRANSPARENT);
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Splits dividerMargin between the sides of cells so that columns have equal width and equal
     * gaps. With 4 columns and a margin of 12px, columns 0 to 3 get left/right of 0/9, 3/6, 6/3
     * and 9/0. Each gap is then 9+3 = 6+6 = 3+9 = 12, and every cell loses 9px.
     */
    protected RecyclerView.ItemDecoration getItemDecoration(final int spanCount, final int dividerMargin) {
        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                int spanIndex = parent.getChildAdapterPosition(itemView) % spanCount;
                // split the margin so that every column keeps the same width
                outRect.left = dividerMargin * spanIndex / spanCount;
                outRect.right = dividerMargin - (spanIndex + 1) * dividerMargin / spanCount;
            }
        };
    }

}
