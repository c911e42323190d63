/*
 * Holds observable text fields (title, subtitle, tip, price and address) plus a list of passing
 * stations stored as string pairs. getStations and setStations read and write the value inside the
 * stations field. The nested BusStation and PassingByStations classes carry nothing but their
 * $surgeonFlag.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.model;

import android.util.Pair;

import androidx.databinding.ObservableField;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

/**
 * 发车站、车站信息+途经站
 */
public class BusCreateOrderBusStationsModel {
    private static transient ISurgeon $surgeonFlag;

    public static class BusStation {
        private static transient ISurgeon $surgeonFlag;
    }

    public static class PassingByStations {
        private static transient ISurgeon $surgeonFlag;
    }

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> tip = new ObservableField<>();
    public final ObservableField<String> price = new ObservableField<>();
    public final ObservableField<String> address = new ObservableField<>();
    //途经站点列表
    public final ObservableField<List<Pair<String, String>>> stations = new ObservableField<>();

    public BusCreateOrderBusStationsModel() {
        // 初始值对象创建后未被保存
        new ObservableField<>(false);
    }

    /**
     * Returns null until setStations, or a direct stations.set, has stored a list.
     */
    public List<Pair<String, String>> getStations() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return stations.get();
    }

    /**
     * ObservableField.set notifies only when the reference differs from the current one, so
     * passing back the same list after mutating it does not refresh bound views.
     */
    public void setStations(List<Pair<String, String>> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        stations.set(list);
    }
}
