/*
 * Binds a bus trip header: title, from-to pair, title tail, an optional transfer-leg label, a
 * route link that opens a station dialog, and a map entry for the departure station. onCreateView
 * inflates the layout and creates the view model, setRootView caches the child views by id, and
 * onBindData maps the component fields into a ZenvelixBusInfoBean and fills those cached views.
 * The station dialog and this holder share one BusCreateOrderBusStopsVM2. Map data comes from a
 * separate component in the presenter's data context, and openStationMap packs it into a
 * one-station list and opens the station map page.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.map.busstation.AllBusStationInfo;
import com.zenvelix.map.busstation.BusStationInfo;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusInfoBean;
import com.taobao.trip.fliggybuy.biz.bus.spm.BusCreateOrderSpm;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class ZenvelixBusInfoView2 extends ZenvelixAacBaseViewHolder {
    private static transient ISurgeon $surgeonFlag;

    private LinearLayout linkLayout;
    private TextView titleView;
    private TextView fromToView;
    private TextView titleTailView;
    private TextView linkTextView;
    private IconFontTextView linkArrowView;
    private ZenvelixBuyBusStationDialog2 stationDialog;
    private TextView transferSectionView;
    private View transferSeparateView;
    private TextView mapView;
    private View mapLayout;

    public ZenvelixBusInfoView2(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public Class getViewModelClass() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Class) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // onBindData casts viewModelComponent to this class, so the class returned here must match
        // that cast.
        return BusCreateOrderBusStopsVM2.class;
    }

    @Override
    public int getLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (int) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return R.layout.layout_zenvelix_bus_info2;
    }

    @Override
    public View getCornerTarget() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return mRootView;
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (View) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, parent});
        }

        // The view model is created here, before any binding, because onBindData reads
        // viewModelComponent without a null check.
        inflateRootView(parent);
        initViewModel();
        return mRootView;
    }

    @Override
    public void bindView() {
        // This override has no local body to skip, so it only offers the call to the dispatcher.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    @Override
    protected void setRootView(View rootView) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, rootView});
            return;
        }

        // The base class receives the root first. The lookups below run only for a non-null root
        // and leave the view fields null otherwise; onBindData then dereferences them unchecked.
        super.setRootView(rootView);
        if (rootView != null) {
            // A second dispatch point after the base call lets id "7" replace only the view
            // lookups.
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, rootView});
                return;
            }

            titleView = rootView.findViewById(R.id.tv_zenvelix_businfo_title);
            fromToView = rootView.findViewById(R.id.tv_zenvelix_businfo_from_to);
            titleTailView = rootView.findViewById(R.id.tv_zenvelix_businfo_titletail);
            linkTextView = rootView.findViewById(R.id.tv_zenvelix_businfo_linktext);
            linkLayout = rootView.findViewById(R.id.ll_linktext);
            linkArrowView = rootView.findViewById(R.id.tv_zenvelix_businfo_linktext_arrow);
            transferSectionView = rootView.findViewById(R.id.tv_zenvelix_businfo_transfer_section);
            transferSeparateView = rootView.findViewById(R.id.tv_zenvelix_businfo_transfer_section_seperate);
            mapView = rootView.findViewById(R.id.tv_zenvelix_businfo_map);
            mapLayout = rootView.findViewById(R.id.ll_zenvelix_businfo_map);

        }
    }


    @Override
    protected void onBindData(IDMComponent component) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, component});
            return;
        }

        super.onBindData(component);

        JSONObject fields = component.getFields();
        if (fields == null) {
            return;
        }

        // The bean is filled from fields by property name. For example, from "A" and to "B"
        // display as "A-B".
        ZenvelixBusInfoBean data = JSON.toJavaObject(fields, ZenvelixBusInfoBean.class);
        titleView.setText(data.getTitle());
        fromToView.setText(data.getFrom() + "-" + data.getTo());
        titleTailView.setText(data.getTitleTail());

        // An empty or absent route list hides the link and clears any listener left from an
        // earlier bind of this holder.
        if (CollectionUtils.isEmpty(data.getRouteInfo())) {
            linkTextView.setVisibility(View.GONE);
            linkArrowView.setVisibility(View.GONE);
            linkLayout.setOnClickListener(null);
        } else {

            // Each bind that has route info creates a new dialog. The field keeps the latest one,
            // and that is the dialog the click listener shows.
            stationDialog = new ZenvelixBuyBusStationDialog2(context);
            BusCreateOrderBusStopsVM2 vm = (BusCreateOrderBusStopsVM2) viewModelComponent;
            // The dialog is handed the shared view model, and the bean is then stored in that
            // model. The dialog never receives the bean directly.
            stationDialog.bindData(vm);
            vm.setData(data);

            linkTextView.setVisibility(View.VISIBLE);
            linkArrowView.setVisibility(View.VISIBLE);

            linkTextView.setText(data.getLinkText());
            linkLayout.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }

                    // The click is logged under the BusDetail spm before the dialog opens.
                    SpmUtil.uploadClick(view, BusCreateOrderSpm.BusDetail);
                    stationDialog.show();

                }
            });

        }


        // The label is the route number plus a fixed one-character suffix, so a value of 2 shows 2
        // followed by that suffix. A missing or empty value hides both the label and its
        // separator.
        if (fields.containsKey("currentRouteNumber") && !TextUtils.isEmpty(fields.getString("currentRouteNumber"))) {
            transferSectionView.setText(fields.getString("currentRouteNumber") + "程");
            transferSectionView.setVisibility(View.VISIBLE);
            transferSeparateView.setVisibility(View.VISIBLE);
        } else {
            transferSectionView.setVisibility(View.GONE);
            transferSeparateView.setVisibility(View.GONE);
        }

        // The map entry starts hidden and becomes visible only after every check below passes. An
        // exception thrown during the lookup leaves it hidden.
        mapLayout.setVisibility(View.GONE);
        try {
            IDMComponent busunioncomponent = getPresenter().getDataContext().getComponentByName("zenvelixBusUnionDataMap_zenvelixBusUnionDataMap");
            if (busunioncomponent != null && busunioncomponent.getFields() != null) {
                // The instanceof test keeps getJSONObject off values of unvarnishedData that are
                // not JSON objects. A missing key fails the test as well.
                if (busunioncomponent.getFields().get("unvarnishedData") instanceof JSONObject) {
                    JSONObject realdata = busunioncomponent.getFields().getJSONObject("unvarnishedData");
                    final JSONObject fromStationInfo = realdata.getJSONObject("fromStationInfo");
                    String mapUrlTitle = realdata.getString("mapUrlTitle");
                    if (fromStationInfo != null && !fromStationInfo.isEmpty()) {
                        mapLayout.setVisibility(View.VISIBLE);
                        // An empty title keeps whatever text the map view already has.
                        if (!TextUtils.isEmpty(mapUrlTitle)) {
                            mapView.setText(mapUrlTitle);
                        }
                        mapLayout.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View view) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                // fromStationInfo is final so the listener can capture the station
                                // data read during this bind.
                                openStationMap(getPresenter().getContext(), fromStationInfo);
                            }
                        });

                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a single BusStationInfo from the station JSON and opens the station map page with it.
     * Any exception while reading fields or navigating is swallowed, so the current page stays
     * open.
     */
    public static void openStationMap(Context context, JSONObject stationInfo) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{context, stationInfo});
            return;
        }

        try {
            Bundle bundle = new Bundle();
            ArrayList<BusStationInfo> list = new ArrayList<>();
            BusStationInfo busStationInfo = new BusStationInfo();
            JSONObject fromStationInfo = stationInfo;
            busStationInfo.setLatitude(fromStationInfo.getDouble("latitude"));
            busStationInfo.setLongitude(fromStationInfo.getDouble("longitude"));
            busStationInfo.setStationAddress(fromStationInfo.getString("stationAddress"));
            busStationInfo.setStationName(fromStationInfo.getString("stationName"));
            busStationInfo.setStationTel(fromStationInfo.getString("stationTel"));

            list.add(busStationInfo);
            // The one-entry list is wrapped and passed to the map page under the bundle key
            // busMapInfo.
            AllBusStationInfo allBusStationInfo = new AllBusStationInfo(list, false, "");
            bundle.putSerializable("busMapInfo", allBusStationInfo);
            UniApi.getNavigator().openPage(context, "page://bus_station_map", bundle);
        } catch (Exception e) {

        }
    }


    /**
     * The view engine calls this factory to get a fresh holder for each component of this type.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBusInfoView2(viewEngine);
        }
    };
}
