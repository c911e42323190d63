package com.taobao.trip.commonbusiness.cityselect.modules.hotel.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.HotelLocationManager;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.zenvelix.fast.R;

import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationVO;

/**
 * The hotel page's "my position" section: it locates the traveller and offers the located city,
 * with the nearest place, as a pick near the current position. A tap on "重新定位" locates again.
 */
public class CSHotelLocationComponent extends CSBaseComponent<CityListResponseData.CitySectionData> implements LocationChangeListener {

    private TextView mTitleView;
    private TextView mLocationText;
    private TextView mLocationInfo;
    private String mGroupTitle;
    private final CityEntryData mLocatedCity = new CityEntryData();

    @Override
    public int getLayoutResId() {
        return R.layout.commbiz_zenvelix_city_select_city_list_component_location_type;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        mTitleView = view.findViewById(R.id.commbiz_zenvelix_city_select_city_component_title);
        mLocationText = view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_text);
        mLocationInfo = view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_no_airport_info);
        view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_location_data).setVisibility(View.GONE);
        view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_recycler_view).setVisibility(View.GONE);
        view.findViewById(R.id.commbiz_zenvelix_city_select_city_location_component_relocate_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSUtils.uploadClickProps(v, getSpmC(), "relocation", mCSProxy);
                startLocation();
            }
        });
        mLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mLocatedCity.getTitle())) {
                    return;
                }
                CSUtils.uploadClickCityItemProps(v, getSpmC(), 0, mCSProxy, mLocatedCity, mGroupTitle);
                mCSProxy.onCityClick(mLocatedCity);
            }
        });
        startLocation();
    }

    @Override
    public void onBindData(CityListResponseData.CitySectionData data, int position) {
        mGroupTitle = data == null ? null : data.title;
        mTitleView.setText(TextUtils.isEmpty(mGroupTitle) ? "当前位置" : mGroupTitle);
    }

    private void startLocation() {
        mLocationText.setText("定位中...");
        mLocationInfo.setText("");
        HotelLocationManager.getInstance().startLocation(this);
    }

    @Override
    public void onLocationChange(LocationVO location) {
        if (location == null) {
            onLocationFailed(-1, null);
            return;
        }
        mLocatedCity.setFromPage(2);
        mLocatedCity.setAddressLocation(true);
        mLocatedCity.setRegion(0);
        mLocatedCity.setTitle(location.getCity());
        mLocatedCity.setCityCode(location.getCityCode());
        mLocatedCity.setInfo(location.getAddress());
        mLocatedCity.setLatitude(location.getLatitude());
        mLocatedCity.setLongitude(location.getLongitude());
        mLocationText.setText(location.getCity());
        mLocationInfo.setText(location.getAddress());
    }

    @Override
    public void onLocationFailed(int errorCode, String errorMsg) {
        mLocatedCity.setTitle(null);
        mLocationText.setText("定位失败");
        mLocationInfo.setText("点击重新定位");
    }
}
