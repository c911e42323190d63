/*
 * Shows the user's current position as a pickable entry in the train or bus city-selection list,
 * with nearby stations listed underneath. onViewCreated binds the views and calls requestLocation,
 * which checks permission, sets mState and asks the shared LocationManager for a fix. The
 * callbacks onLocationChange and onLocationFailed set mState and call updateLocationView, which
 * renders the text for that state. On success, updateLocationView also posts a station-lookup
 * request, and onLocationSuccess fills the RecyclerView from the first suggestion returned. mState
 * is shared by all these paths and must be set before updateLocationView runs.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.train.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestResponse;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.modules.bus.net.CSBusLocationNet;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSSuggestAdapter;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;

import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class CSTrainLocationComponent extends CSBaseComponent<CityListResponseData.CitySectionData> implements LocationChangeListener {
    /**
     * Shared singleton; each request passes this component (or this component via the permission
     * callback) as the listener that receives the fix.
     */
    private LocationManager mLocationManager = LocationManager.getInstance();

    private TextView mTitleView;
    private String mGroupTitle;
    /**
     * Shown or hidden together with mLineView, depending on whether the station lookup returned
     * sub-items.
     */
    RecyclerView mRecyclerView;
    private TextView mNoAirportTextView;
    private TextView mNoAirportInfo;
    private View mRelocateLayout;
    View mLineView;
    /**
     * Holds the located city's code, full name and address, which a tap on the location text
     * passes to mCSProxy.onCityClick. It is filled only on a successful fix, so its title stays
     * empty until then.
     */
    private CityEntryData mFailedData = new CityEntryData();
    /**
     * LOCATION_STATE marks a request in flight; requestLocation returns early while it is set.
     */
    enum State{LOCATION_STATE,LOCATION_SUCCESS, LOCATION_FAILED};
    /**
     * Starts null. Switching on a null enum throws, so every path sets this before calling
     * updateLocationView.
     */
    private State mState = null;
    @Override
    public int getLayoutResId() {
        return R.layout.commbiz_zenvelix_city_select_city_list_component_location_type;
    }

    @Override
    public void onLocationChange(LocationVO vo) {
        // A null fix shows the toast and moves mState to failed, so the view shows the failure
        // text.
        if (vo == null) {
            mCSProxy.getUiHelper().toast("请在手机的“设置>应用>云游>权限>定位”,设置为“允许”后再试试", 0);
            mState = State.LOCATION_FAILED;
            updateLocationView(null);
        } else {
            // A non-null fix both fills the entry and starts the nearby-station request.
            mState = State.LOCATION_SUCCESS;
            updateLocationView(vo);
        }
    }

    @Override
    public void onLocationFailed(int errorCode, String errorMessage) {
        // The error code and message are not used; this path always shows the permission hint,
        // because it passes false.
        showLocationFailure(false);
    }

    /**
     * Picks the toast text by the flag, then ends in the same failed state as a null fix.
     */
    private void showLocationFailure(boolean isNetworkError) {

        if (!isNetworkError) {
            mCSProxy.getUiHelper().toast("定位失败，请在手机的“设置>应用>云游>权限>定位”,设置为“允许”后再试试", 0);
        } else {
            mCSProxy.getUiHelper().toast("定位失败，请检查网络", 0);
        }
        mState = State.LOCATION_FAILED;
        updateLocationView(null);
    }

    /**
     * Renders the view for the current mState. vo is read only in the success branch; the other
     * branches are called with null.
     */
    private void updateLocationView(final LocationVO vo) {
        switch (mState){
            case LOCATION_SUCCESS:
                if(vo != null) {
                    mNoAirportTextView.setText(vo.getFullCityName());
                    // Copied into mFailedData now so the click listener below can report the city
                    // later.
                    mFailedData.setCityCode(vo.getCityCode());
                    mFailedData.setTitle(vo.getFullCityName());
                    mFailedData.setInfo(vo.getAddress());
                    final String cityName = vo.getCity();
                    // Re-registered on each successful fix, so a tap always uses the latest fix
                    // and its cityName.
                    mNoAirportTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guards against a fix whose full city name is empty, so no blank
                            // entry is sent as a selection.
                            if (!TextUtils.isEmpty(mFailedData.getTitle())) {
                                CSUtils.uploadClickCityItemProps(mNoAirportTextView, getSpmC(), 0, mCSProxy, mFailedData, mGroupTitle);
                                HashMap<String, Object> transDataL = new HashMap<>();
                                transDataL.put("areaName", cityName);
                                transDataL.put("areaCode", mFailedData.getCode());
                                transDataL.put("stationName", cityName);
                                transDataL.put("type", 2);
                                mFailedData.setTransData(transDataL);
                                mCSProxy.onCityClick(mFailedData);
                            }
                        }
                    });
                }
                // Ask the server for stations near the located position
                final CSBusLocationNet.CSBusLocationRequest request = new CSBusLocationNet.CSBusLocationRequest();
                // The biz type from the proxy also decides the label text set after the request.
                request.bizType = mCSProxy.getBizType();
                if (vo != null) {
                    request.latitude = vo.getLatitude();
                    request.longitude = vo.getLongtitude();
                    request.lbsCityCode = vo.getCityCode();
                    request.lbsCityName = vo.getFullCityName();
                }
                // Departure context comes from the launching intent's extras; subType defaults to
                // 0 when ad_city_type is absent.
                Intent intent = mCSProxy.getIntent();
                if (intent != null) {
                    request.subType = intent.getIntExtra("ad_city_type", 0);
                    HashMap<String, Object> extParam = new HashMap<>();
                    extParam.put("areaCode", intent.getStringExtra("dep_area_code"));
                    extParam.put("areaName", intent.getStringExtra("dep_area_name"));
                    extParam.put("stationId", intent.getStringExtra("dep_station_id"));
                    extParam.put("stationIds", intent.getStringExtra("dep_station_ids"));
                    extParam.put("stationName", intent.getStringExtra("dep_station_name"));
                    extParam.put("scene", intent.getStringExtra("bus_type"));
                    request.extParam = extParam;
                }
                // Asynchronous POST. Only the first item in the response is used, and an empty
                // list hides the station list and its divider. The error callbacks do nothing, so
                // the list keeps its earlier visibility.
                RemoteBusiness.build(request).registerListener(new IRemoteBaseListener(){
                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                        if(baseOutDo instanceof CSBusLocationNet.CSBusLocationResponse){
                            CSBusLocationNet.CSBusLocationResponse response = (CSBusLocationNet.CSBusLocationResponse) baseOutDo;
                            CSSuggestResponse data = response.getData();
                            if(data != null && data.itemDataList != null && data.itemDataList.size() > 0){
                                CSSuggestItemData firstItemData = data.itemDataList.get(0);
                                onLocationSuccess(firstItemData);
                            }else{
                                mRecyclerView.setVisibility(View.GONE);
                                mLineView.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {

                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {

                    }
                }).reqMethod(MethodEnum.POST).startRequest(CSBusLocationNet.CSBusLocationResponse.class);
                // Runs right after the request is posted, without waiting for the response. Biz
                // types other than bus and train leave this label as it was.
                if (TextUtils.equals(mCSProxy.getBizType(), "bus")) {
                    mNoAirportInfo.setVisibility(View.VISIBLE);
                    mNoAirportInfo.setText("不限车站");
                } else if (TextUtils.equals(mCSProxy.getBizType(), "train")) {
                    mNoAirportInfo.setVisibility(View.VISIBLE);
                    mNoAirportInfo.setText("所有车站");
                }
                break;
            // Placeholder text ("Locating...") while a request is in flight; the station label is
            // hidden.
            case LOCATION_STATE:
                mNoAirportTextView.setText("定位中...");
                mNoAirportInfo.setVisibility(View.GONE);
                break;
            case LOCATION_FAILED:
                mNoAirportTextView.setText("定位失败");
                mNoAirportInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null item changes nothing. A null commonSubList hides the list and divider, while a
     * non-null one, even if empty, gets a fresh adapter.
     */
    private void onLocationSuccess(CSSuggestItemData suggestItemData) {
        if(suggestItemData != null) {
            List<CSSuggestItemData> suggestItems = suggestItemData.commonSubList;
            if(suggestItems != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.VISIBLE);
                CSSuggestAdapter wrapperAdapter = new CSSuggestAdapter();
                CityEntryData baseData = suggestItemData.baseData;
                String localSearchKeyword = null;
                if(baseData != null) {
                    localSearchKeyword = baseData.keyWord;
                }
                // Each child inherits the parent's keyword, which may be null, and has its right
                // icon hidden before the adapter receives the list.
                for (CSSuggestItemData itemData : suggestItems) {
                    if(itemData != null && itemData.baseData != null) {
                        itemData.baseData.setLocalSearchKeyword(localSearchKeyword);
                        itemData.baseData.isHideRightIcon = true;
                    }
                }
                // Both limits use maxLine, so the first page and later pages are capped the same
                // way.
                wrapperAdapter.setMaxNum(suggestItemData.maxLine);
                wrapperAdapter.setFirstMaxNum(suggestItemData.maxLine);
                wrapperAdapter.setMoreText(suggestItemData.moreText);
                wrapperAdapter.setDatas(suggestItems);
                wrapperAdapter.setRecyclerView(mRecyclerView);
                wrapperAdapter.setCSProxy(mCSProxy);
                wrapperAdapter.setSpmC(mCSProxy.getBizSuggestSpmC());
                // The RecyclerView gets the wrapped adapter, not the CSSuggestAdapter itself.
                mRecyclerView.setAdapter(wrapperAdapter.getRealAdapter());

            } else {
                mRecyclerView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        mTitleView = (TextView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_component_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_recycler_view);
        // The layout manager is set here, before onLocationSuccess can attach an adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mCSProxy.getActivity()));
        // The separate location-data view stays hidden; the location is shown through the
        // no-airport text and info views instead.
        view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_location_data).setVisibility(View.GONE);
        mRelocateLayout = view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_relocate_layout);
        mLineView = view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_address_line);
        // A user tap passes true, so a missing permission opens the rationale dialog.
        mRelocateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSUtils.uploadClickProps(v, getSpmC(), "start_location", mCSProxy);
                requestLocation(true);
            }
        });
        mNoAirportTextView = (TextView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_text);
        mNoAirportInfo = (TextView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_info);
        // The first request passes false, so opening the screen without permission only shows the
        // failure text, with no prompt.
        requestLocation(false);
    }

    /**
     * When a request is already in flight, this returns without effect. Without permission, the
     * view is marked failed first, and the dialog opens only when openAuthPage is true.
     */
    private void requestLocation(boolean openAuthPage){
        if(mState == State.LOCATION_STATE) {
            return;
        }
        if (!mLocationManager.checkLocationPermission()) {
            mState = State.LOCATION_FAILED;
            updateLocationView(null);
            if(openAuthPage)
                PermissionsHelper.requestPermissionsWithRationale(mCSProxy.getActivity(), "需要定位权限,请授权",
                        new PermissionsHelper.PermissionCallbacks(){
                            @Override
                            public void onPermissionsGranted(int requestCode, java.util.List<String> perms) {
                                // Calls the manager directly while mState stays LOCATION_FAILED,
                                // so the view keeps showing the failure text until
                                // onLocationChange updates it.
                                mLocationManager.requestLocation(CSTrainLocationComponent.this);
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, java.util.List<String> perms) {
                                // Denial shows the permission toast again and re-renders the
                                // failed state.
                                showLocationFailure(false);
                            }
                        },"android.permission.ACCESS_FINE_LOCATION");
        } else {
            // Set before the request starts, so repeated relocate taps are ignored until a
            // callback changes the state.
            mState = State.LOCATION_STATE;
            updateLocationView(null);
            mLocationManager.requestLocation(this);
        }
    }

    /**
     * Expects non-null data. The title is kept because the location click reports it together with
     * the chosen city.
     */
    @Override
    public void onBindData(CityListResponseData.CitySectionData data, int position) {
        mGroupTitle = data.title;
        mTitleView.setText(mGroupTitle);
    }
}
