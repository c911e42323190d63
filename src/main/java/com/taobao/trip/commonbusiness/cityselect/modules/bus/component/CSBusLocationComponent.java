/*
 * Shows the user's current location as a selectable city entry at the top of a city picker, with a
 * list of the items the server returns for that place underneath. onViewCreated wires the views
 * and starts a lookup that does not prompt for permission. requestLocation checks permission,
 * mState records whether the lookup is in progress, failed or succeeded, and updateLocationView
 * renders each state. On success, the fix fills mFailedData as a tappable entry and is posted with
 * intent extras in an MTOP POST request. updateDestinationData puts the first result's sub-list
 * into a CSSuggestAdapter limited to four rows. LocationManager and permission results come back
 * through onLocationChange, onLocationFailed and showLocationFailed.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.bus.component;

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
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements LocationChangeListener so that LocationManager.requestLocation(this) reports back to
 * onLocationChange or onLocationFailed.
 */
public class CSBusLocationComponent extends CSBaseComponent<CityListResponseData.CitySectionData> implements LocationChangeListener {
    private static transient ISurgeon $surgeonFlag;
    RecyclerView mRecyclerView;
    View mLineView;
    private View mRootView;
    private TextView mTitleView;
    private LocationManager mLocationManager = LocationManager.getInstance();
    private View mRelocateLayout;
    private View mLocationLayout;
    private TextView mNoAirportTextView;
    /**
     * Holds the entry built from a successful fix; the location row's click handler hands it to
     * mCSProxy.onCityClick.
     */
    private CityEntryData mFailedData = new CityEntryData();
    /**
     * Null until the first lookup. updateLocationView switches on it, so each caller here sets it
     * before calling that method.
     */
    private State mState = null;
    private TextView mNoAirportInfo;
    /**
     * Set in onBindData; passed to the click tracking of the location entry.
     */
    private String mGroupTitle;

    private void showLocationFailed(boolean forceShow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, forceShow});
            return;
        }
        // forceShow picks the toast text: true gives the network message, false gives the
        // permission-settings message.
        mCSProxy.getUiHelper().toast(forceShow ? "定位失败，请检查网络" : "定位失败，请在手机的“设置>应用>飞猪>权限>定位”,设置为“允许”后再试试", 0);
        //通知列表刷新定位失败
        mState = State.LOCATION_FAILED;
        updateLocationView(null);
    }

    private void updateLocationView(LocationVO locationVO) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, locationVO});
            return;
        }
        // Renders the current phase. Only LOCATION_SUCCESS reads locationVO, and the other two
        // states hide the info line.
        switch (mState) {
            case LOCATION_STATE: //定位中
                mNoAirportTextView.setText("定位中...");
                mNoAirportInfo.setVisibility(View.GONE);
                break;
            case LOCATION_FAILED://定位失败
                mNoAirportTextView.setText("定位失败");
                mNoAirportInfo.setVisibility(View.GONE);
                break;
            case LOCATION_SUCCESS: //定位成功
                if (locationVO != null) {
                    mNoAirportTextView.setText(locationVO.getFullCityName());
                    mFailedData.setCityCode(locationVO.getCityCode());
                    mFailedData.setTitle(locationVO.getFullCityName());
                    mFailedData.setInfo(locationVO.getAddress());
                    String city = locationVO.getCity();
                    // The listener is replaced on each successful fix, so a tap uses the city from
                    // the latest fix.
                    mLocationLayout.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            // A tap does nothing until the entry has a title.
                            if (!TextUtils.isEmpty(mFailedData.getTitle())) {
                                CSUtils.uploadClickCityItemProps(mNoAirportTextView, getSpmC(), 0, mCSProxy, mFailedData, mGroupTitle);
                                // Each tap builds a fresh extParam map with the current city and
                                // stores it on the entry before reporting the click.
                                HashMap<String, Object> extParam = new HashMap<>();
                                extParam.put("areaName", city);
                                extParam.put("areaCode", mFailedData.getCode());
                                extParam.put("stationName", city);
                                extParam.put("type", 2);
                                mFailedData.setTransData(extParam);
                                mCSProxy.onCityClick(mFailedData);
                            }
                        }
                    });
                }
                // Key "9" lets the dispatcher replace only the network request. The info text
                // after this block still runs either way.
                ISurgeon requestSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(requestSurgeon, "9")) {
                    requestSurgeon.surgeon$dispatch("9", new Object[]{this, locationVO});
                } else {
                    CSBusLocationNet.CSBusLocationRequest locationRequest = new CSBusLocationNet.CSBusLocationRequest();
                    locationRequest.bizType = mCSProxy.getBizType();
                    // A null fix still sends the request, with only bizType and the intent fields
                    // set.
                    if (locationVO != null) {
                        locationRequest.latitude = locationVO.getLatitude();
                        locationRequest.longitude = locationVO.getLongtitude();
                        locationRequest.lbsCityCode = locationVO.getCityCode();
                        locationRequest.lbsCityName = locationVO.getFullCityName();
                    }
                    Intent intent = mCSProxy.getIntent();
                    if (intent != null) {
                        // subType falls back to 0 when the extra is missing. Missing string extras
                        // go into extParam as null.
                        locationRequest.subType = intent.getIntExtra("ad_city_type", 0);
                        HashMap<String, Object> extParam = new HashMap<>();
                        extParam.put("areaCode", intent.getStringExtra("dep_area_code"));//区县编码
                        extParam.put("areaName", intent.getStringExtra("dep_area_name"));//区县名称
                        extParam.put("stationId", intent.getStringExtra("dep_station_id"));
                        extParam.put("stationIds", intent.getStringExtra("dep_station_ids"));
                        extParam.put("stationName", intent.getStringExtra("dep_station_name"));
                        extParam.put("scene", intent.getStringExtra("bus_type"));
                        locationRequest.extParam = extParam;
                    }

                    IRemoteBaseListener mtopListener = new IRemoteBaseListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, requestType, mtopResponse, baseOutDo, requestContext});
                                return;
                            }
                            // Only the first item of the response list is used. A null payload or
                            // an empty list hides the list and its divider.
                            if (baseOutDo instanceof CSBusLocationNet.CSBusLocationResponse) {
                                CSSuggestResponse responseData = ((CSBusLocationNet.CSBusLocationResponse) baseOutDo).getData();
                                if (responseData != null) {
                                    List<CSSuggestItemData> searchResList = responseData.itemDataList;
                                    if (searchResList != null && searchResList.size() > 0) {
                                        CSSuggestItemData destination = searchResList.get(0);
                                        updateDestinationData(destination);
                                        return;
                                    }
                                }
                                //没有终点站
                                mRecyclerView.setVisibility(View.GONE);
                                mLineView.setVisibility(View.GONE);

                            }
                        }

                        // Errors only offer themselves to the dispatcher, so the list keeps its
                        // previous visibility.
                        @Override
                        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, requestType, mtopResponse, requestContext});
                            }
                        }

                        @Override
                        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, requestType, mtopResponse, requestContext});
                            }
                        }
                    };
                    // Sent as POST; the body is parsed into CSBusLocationResponse, which onSuccess
                    // checks for.
                    RemoteBusiness.build(locationRequest).registerListener(mtopListener).reqMethod(MethodEnum.POST).startRequest(CSBusLocationNet.CSBusLocationResponse.class);
                }
                // The info line shows only for biz types "bus" and "train"; other types leave it
                // as it was.
                if (TextUtils.equals(mCSProxy.getBizType(), "bus")) {
                    mNoAirportInfo.setVisibility(View.VISIBLE);
                    mNoAirportInfo.setText("不限车站");
                } else if (TextUtils.equals(mCSProxy.getBizType(), "train")) {
                    mNoAirportInfo.setVisibility(View.VISIBLE);
                    mNoAirportInfo.setText("所有车站");
                }
                break;
        }
    }

    /**
     * Rows shown before expansion.
     */
    private static final int MAX_COUNT = 4;

    private void updateDestinationData(CSSuggestItemData destination) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, destination});
            return;
        }
        if (destination != null) {
            List<CSSuggestItemData> subList = destination.commonSubList;
            // A null sub-list hides the list, and a null destination changes nothing.
            if (subList != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.VISIBLE);
                CSSuggestAdapter mAdapter = new CSSuggestAdapter();//列表Adapter组件
                CityEntryData destinationBaseData = destination.baseData;
                String searchKeyword = null;
                if (destinationBaseData != null) {
                    searchKeyword = destinationBaseData.keyWord;
                }
                // Copies the parent's keyword (possibly null) onto each child and shows its right
                // icon; null children or children without baseData are skipped.
                for (CSSuggestItemData data : subList) {
                    if (data != null) {
                        CityEntryData baseData = data.baseData;
                        if (baseData != null) {
                            baseData.setLocalSearchKeyword(searchKeyword);
                            baseData.isHideRightIcon = (false);
                        }
                    }
                }
                // Six items give a bottom padding of 0, while three items give 24dp.
                if (subList.size() > MAX_COUNT) {
                    //默认展示4个，展开更多
                    mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop(), mRootView.getPaddingRight(), 0);
                } else {
                    mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop(), mRootView.getPaddingRight(), UIUtils.dip2px(24));

                }
                // Limit and first limit are both 4, with the literal 展开更多 as the more-text. These
                // are the values a CSBusListMoreComponent hosted by this adapter reads to switch
                // between 4 rows and the full list.
                mAdapter.setMaxNum(MAX_COUNT);
                mAdapter.setFirstMaxNum(MAX_COUNT);
                mAdapter.setMoreText("展开更多");
                mAdapter.setDatas(subList);
                mAdapter.setRecyclerView(mRecyclerView);
                mAdapter.setCSProxy(mCSProxy);
                mAdapter.setSpmC(mCSProxy.getBizSuggestSpmC());
                // Each response builds a new adapter that replaces the previous one.
                mRecyclerView.setAdapter(mAdapter.getRealAdapter());
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }
        }
    }

    private void requestLocation(boolean needTOkast) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, needTOkast});
            return;
        }
        // Ignores new requests while a lookup is in progress; a null state counts as idle.
        if (mState != null && mState == State.LOCATION_STATE) {
            return;
        }
        boolean hasPermission = mLocationManager.checkLocationPermission();
        // Without permission, the failed state is shown at once. Only a user tap (needTOkast true)
        // asks for the permission. A grant starts the lookup without setting LOCATION_STATE, and a
        // denial shows the permission toast.
        if (!hasPermission) {
            mState = State.LOCATION_FAILED;
            updateLocationView(null);
            if (needTOkast) {
                PermissionsHelper.requestPermissionsWithRationale(mCSProxy.getActivity(),
                        "需要定位权限,请授权", new PermissionsHelper.PermissionCallbacks() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                                    return;
                                }
                                mLocationManager.requestLocation(CSBusLocationComponent.this);

                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2")) {
                                    surgeon.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                                    return;
                                }
                                showLocationFailed(false);
                            }
                        }, "android.permission.ACCESS_FINE_LOCATION");

            }
        } else {
            // The state is set before the request, so taps during the lookup hit the guard above
            // until a callback changes mState.
            mState = State.LOCATION_STATE;
            updateLocationView(null);
            mLocationManager.requestLocation(this);
        }
    }

    @Override
    public int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return R.layout.commbiz_zenvelix_city_select_city_list_component_bus_location_type;
    }

    @Override
    public void onLocationChange(LocationVO locationVO) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, locationVO});
            return;
        }
        // A null fix shows a toast and marks the lookup as failed.
        if (locationVO == null) {
            mCSProxy.getUiHelper().toast("请在手机的“设置>应用>飞猪>权限>定位”,设置为“允许”后再试试", 0);
            mState = State.LOCATION_FAILED;
            updateLocationView(null);
        } else {
            // The fix is passed on so the success branch can fill the entry and send the request.
            mState = State.LOCATION_SUCCESS;
            updateLocationView(locationVO);
        }
    }

    @Override
    public void onLocationFailed(int i, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, i, message});
            return;
        }
        // The code and message are ignored, and the permission-settings toast is shown.
        showLocationFailed(false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, rootView});
            return;
        }
        mRootView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_root_view);
        mTitleView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_component_title);
        // TextView.setTextSize with a bare number uses sp units.
        mTitleView.setTextSize(15);
        mRecyclerView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_recycler_view);
        // The list needs a layout manager before updateDestinationData sets an adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mCSProxy.getActivity()));
        mRelocateLayout = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_relocate_layout);
        mLineView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_address_line);
        mRelocateLayout.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Records the tap, then asks with needTOkast true so a permission prompt can
                // appear.
                CSUtils.uploadClickProps(v, getSpmC(), "start_location", mCSProxy);
                requestLocation(true);
            }
        });
        mLocationLayout = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_layout);
        mNoAirportTextView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_text);
        mNoAirportTextView.setTextSize(14);
        mNoAirportInfo = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_info);
        mNoAirportInfo.setTextSize(12);
        // The first lookup passes false, so a missing permission shows the failed state without
        // prompting.
        requestLocation(false);
    }


    @Override
    public void onBindData(CityListResponseData.CitySectionData cityItemData, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cityItemData, position});
            return;
        }
        // Only the section title comes from the bound data; cityItemData is dereferenced without a
        // null check.
        mGroupTitle = cityItemData.title;
        mTitleView.setText(mGroupTitle);
    }


    /**
     * Lookup phases: in progress, succeeded, failed.
     */
    enum State {
        LOCATION_STATE,
        LOCATION_SUCCESS,
        LOCATION_FAILED
    }
}
