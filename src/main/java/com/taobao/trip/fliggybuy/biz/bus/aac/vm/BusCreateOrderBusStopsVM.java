/*
 * Holds the bus-stops card model and renders its station list. setData copies a bus info bean into
 * new observable model fields and turns each route entry into a (text, title) pair. The
 * setStations binding adapter then fills a LinearLayout with one row per pair, built by
 * BusStationAdapter.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.vm;

import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.biz.bus.aac.BaseViewModelComponent;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBusStationsModel;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusInfoBean;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusStationAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusCreateOrderBusStopsVM extends BaseViewModelComponent<IDMComponent> {


    /**
     * Null until setData runs; each call to setData replaces it with a new model.
     */
    public BusCreateOrderBusStationsModel data;

    /**
     * Captured by the first setStations call that has a view model, and kept after that.
     */
    public LinearLayout busStopsContainer;

    public BusCreateOrderBusStopsVM(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        super(lifecycleOwner, eventCenter);
    }

    public BusCreateOrderBusStationsModel getData() {
        return data;
    }

    /**
     * Each pair holds the entry's text first and its title second. A null or empty route list
     * leaves the stations unset on the new model.
     */
    public void setData(ZenvelixBusInfoBean infoBean) {
        data = new BusCreateOrderBusStationsModel();
        data.title.set(infoBean.getRouteTitle());
        data.subtitle.set(infoBean.getFrom());
        data.tip.set(infoBean.getTo());
        data.price.set(infoBean.getFromCity());
        data.address.set(infoBean.getToCity());
        if (CollectionUtils.isNotEmpty(infoBean.getRouteInfo())) {
            List<Pair<String,String>> stations = new ArrayList<>();
            for (int i = 0; i < infoBean.getRouteInfo().size(); i++) {
                stations.add(Pair.create(infoBean.getRouteInfo().get(i).getText(), infoBean.getRouteInfo().get(i).getTitle()));
            }
            data.setStations(stations);
        }
    }

    /**
     * The model arrives through setData, not through the component.
     */
    @Override
    public void bindData(IDMComponent component) {

    }

    /**
     * Builds the rows up front by calling the adapter's getView with no recycled view, because a
     * LinearLayout takes no adapter. Old rows are cleared first, so rebinding replaces them
     * instead of appending. A null view model returns at once, and a null or empty list keeps the
     * old rows.
     */
    @BindingAdapter(requireAll = false, value = {"vm", "stop_stations"})
    public static void setStations(LinearLayout busStopsContainer, BusCreateOrderBusStopsVM vm, List<Pair<String,String>> data) {
        if (vm == null) {
            return;
        }
        if (vm.busStopsContainer == null) {
            vm.busStopsContainer = busStopsContainer;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        busStopsContainer.removeAllViews();
        BusStationAdapter busStationAdapter = new BusStationAdapter(data);
        for (int i = 0; i < data.size(); i++) {
            View view = busStationAdapter.getView(i, null, busStopsContainer);
            busStopsContainer.addView(view);
        }
    }
}
