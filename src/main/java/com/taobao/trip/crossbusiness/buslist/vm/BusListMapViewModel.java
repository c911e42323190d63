/*
 * Holds a list of departure station records and the currently chosen station names, and on a map
 * click opens a station map page with the matching stations. setStationsInfo must be called before
 * onMapClicked; with no stations the click is only logged. The page result writes the picked
 * station name back through setChoosedStation and publishes it on the event center, so the next
 * click filters by that name. Each method defers to a $surgeonFlag handler for its key when
 * InstrumentAPI reports one.
 */
package com.taobao.trip.crossbusiness.buslist.vm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.map.busstation.AllBusStationInfo;
import com.zenvelix.map.busstation.BusStationInfo;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.buslist.spm.BusListSpm;
import com.taobao.trip.crossbusiness.main.utils.OpenPageManager;
import com.taobao.trip.crossbusiness.main.utils.spm.SpmUtil;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class BusListMapViewModel extends BaseViewModel {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Rebuilt on each map click by splitting mFromStation on commas, or set to null when
     * mFromStation is empty.
     */
    String[] choosedFromStation;
    private String mFromStation;
    /**
     * mFrom is read when the map data is built and is passed to AllBusStationInfo as its third
     * argument.
     */
    public ObservableField<String> mFrom = new ObservableField<>();
    private boolean mIsEnlarge = false;
    public ObservableField<String> mTo = new ObservableField<>();
    /**
     * Station records as given by setStationsInfo. onMapClicked reads them and does not change
     * them.
     */
    private List<BusListSearchNet.BusListBean.FromStationsInfoBean> mStationsInfo;

    public BusListMapViewModel(LifecycleOwner lifecycleOwner, FliggyEventCenter zenvelixEventCenter) {
        super(lifecycleOwner, zenvelixEventCenter);
    }

    public void setChoosedStation(String station) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, station});
            return;
        }
        // May hold several names joined by commas, such as "A,B", which onMapClicked splits apart.
        this.mFromStation = station;
    }

    public void setEnlargeType(boolean isEnlarge) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(isEnlarge)});
            return;
        }
        this.mIsEnlarge = isEnlarge;
    }

    public void setStationsInfo(List<BusListSearchNet.BusListBean.FromStationsInfoBean> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, list});
            return;
        }
        this.mStationsInfo = list;
    }

    public void onMapClicked() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The click is logged before the station check, so it is recorded even when no map opens.
        SpmUtil.uploadClick(null, BusListSpm.Page_Bus_List_Button_MapClick);
        Bundle bundle = new Bundle();
        List<BusListSearchNet.BusListBean.FromStationsInfoBean> list = this.mStationsInfo;
        // With a null or empty station list nothing opens, and choosedFromStation keeps its
        // previous value.
        if (list != null && list.size() > 0) {
            String fromStation = this.mFromStation;
            if (!TextUtils.isEmpty(fromStation)) {
                this.choosedFromStation = fromStation.split(",");
            } else {
                this.choosedFromStation = null;
            }
            ArrayList arrayList = new ArrayList();
            for (BusListSearchNet.BusListBean.FromStationsInfoBean fromStationsInfoBean : this.mStationsInfo) {
                String[] chosenStations = this.choosedFromStation;
                // With no chosen names, every station record is copied for the map. Otherwise only
                // records whose name exactly equals one of the chosen names are copied.
                if (chosenStations == null || chosenStations.length <= 0) {
                    BusStationInfo busStationInfo = new BusStationInfo();
                    busStationInfo.setLatitude(fromStationsInfoBean.getLatitude());
                    busStationInfo.setLongitude(fromStationsInfoBean.getLongitude());
                    busStationInfo.setStationAddress(fromStationsInfoBean.getStationAddress());
                    busStationInfo.setStationName(fromStationsInfoBean.getStationName());
                    busStationInfo.setStationOfficeHours(fromStationsInfoBean.getStationOfficeHours());
                    busStationInfo.setStationTel(fromStationsInfoBean.getStationTel());
                    arrayList.add(busStationInfo);
                } else {
                    String[] stationNames = this.choosedFromStation;
                    int length = stationNames.length;
                    int i = 0;
                    // For chosen "A,B" and stations A, B and C, the map gets A and B in
                    // station-list order. A name listed twice in the chosen string adds that
                    // station twice.
                    while (i < length) {
                        String stationName = stationNames[i];
                        if (fromStationsInfoBean.getStationName().equals(stationName)) {
                            BusStationInfo busStationInfo = new BusStationInfo();
                            busStationInfo.setLatitude(fromStationsInfoBean.getLatitude());
                            busStationInfo.setLongitude(fromStationsInfoBean.getLongitude());
                            busStationInfo.setStationAddress(fromStationsInfoBean.getStationAddress());
                            busStationInfo.setStationName(fromStationsInfoBean.getStationName());
                            busStationInfo.setStationOfficeHours(fromStationsInfoBean.getStationOfficeHours());
                            busStationInfo.setStationTel(fromStationsInfoBean.getStationTel());
                            arrayList.add(busStationInfo);
                        }
                        i++;
                    }
                }
            }
            // The whole selection goes into the bundle under "busMapInfo" as one serialized
            // AllBusStationInfo.
            bundle.putSerializable("busMapInfo", new AllBusStationInfo(arrayList, true, this.mFrom.get()));
            // The page opens under key "bus_station_map", with 11 as the third argument to
            // createOpenPageData. Its result is observed with the view model's lifecycle.
            getEventCenter().openPageForResult(OpenPageManager.createOpenPageData("bus_station_map", bundle, 11)).observe(getLifecycle(), new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    ISurgeon instance = $surgeonFlag;
                    if (InstrumentAPI.support(instance, "1")) {
                        instance.surgeon$dispatch("1", new Object[]{this, openPageData});
                        return;
                    }
                    // A null result, or one without an intent, is ignored. Otherwise the returned
                    // station_name, which may be null, replaces the chosen station and is posted
                    // under CHANGE_FROM_STATION_FROM_MAP.
                    if (openPageData != null) {
                        Intent intent = openPageData.intent;
                        if (intent != null) {
                            String stringExtra = intent.getStringExtra("station_name");
                            BusListMapViewModel.this.setChoosedStation(stringExtra);
                            BusListMapViewModel.this.getEventCenter().putString("CHANGE_FROM_STATION_FROM_MAP", stringExtra);
                        }
                    }
                }
            });
        }
    }
}
