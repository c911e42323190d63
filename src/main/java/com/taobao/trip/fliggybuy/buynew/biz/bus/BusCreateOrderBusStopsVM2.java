/*
 * View model for the bus stops section of the order page, filled from a bus info bean rather than
 * from its bound component. setData copies the route title, endpoints and cities into a new
 * stations model and turns the route info entries into (text, title) pairs. The setStations
 * binding adapter then rebuilds a LinearLayout with one BusStationAdapter view per pair.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.util.Pair;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBusStationsModel;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusInfoBean;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusStationAdapter;
import com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent;

import java.util.ArrayList;
import java.util.List;

public class BusCreateOrderBusStopsVM2 extends BaseViewModelBuyNewComponent<IDMComponent> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Replaced on each setData call and null until the first one, so getData returns null before
     * setData has run.
     */
    public BusCreateOrderBusStationsModel data;

    public BusCreateOrderBusStopsVM2(LifecycleOwner lifecycleOwner, FliggyEventCenter zenvelixEventCenter) {
        super(lifecycleOwner, zenvelixEventCenter);
    }

    public BusCreateOrderBusStationsModel getData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (BusCreateOrderBusStationsModel) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.data;
    }

    public void setData(ZenvelixBusInfoBean zenvelixBusInfoBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, zenvelixBusInfoBean});
            return;
        }
        // A fresh model is made on every call, so stations from an earlier call are dropped. Bean
        // values land in model fields of other names: route title to title, from to subtitle, to
        // to tip, from city to price, to city to address.
        this.data = new BusCreateOrderBusStationsModel();
        this.data.title.set(zenvelixBusInfoBean.getRouteTitle());
        this.data.subtitle.set(zenvelixBusInfoBean.getFrom());
        this.data.tip.set(zenvelixBusInfoBean.getTo());
        this.data.price.set(zenvelixBusInfoBean.getFromCity());
        this.data.address.set(zenvelixBusInfoBean.getToCity());
        // Stations are set only for a non-empty route list. Each entry becomes a (text, title)
        // pair in route order; two route entries give pairs at index 0 and 1.
        if (CollectionUtils.isNotEmpty(zenvelixBusInfoBean.getRouteInfo())) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < zenvelixBusInfoBean.getRouteInfo().size(); i++) {
                arrayList.add(Pair.create(zenvelixBusInfoBean.getRouteInfo().get(i).getText(), zenvelixBusInfoBean.getRouteInfo().get(i).getTitle()));
            }
            this.data.setStations(arrayList);
        }
    }

    /**
     * Component fields are not read here; the section's content comes only through setData.
     */
    @Override // com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent
    public void bindData(IDMComponent iDMComponent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, iDMComponent});
        }
    }

    /**
     * requireAll=false lets the adapter run when only one attribute is bound; a missing vm makes
     * it do nothing.
     */
    @BindingAdapter(requireAll = false, value = {"vm", "stop_stations"})
    public static void setStations(LinearLayout linearLayout, BusCreateOrderBusStopsVM2 busCreateOrderBusStopsVM2, List<Pair<String, String>> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{linearLayout, busCreateOrderBusStopsVM2, list});
        } else if (busCreateOrderBusStopsVM2 == null) {
        } else {
            // A null or empty list leaves the current child views in place. Otherwise all children
            // are removed and one new view per pair is added, built with no view to reuse.
            if (list != null && list.size() != 0) {
                linearLayout.removeAllViews();
                BusStationAdapter busStationAdapter = new BusStationAdapter(list);
                for (int i = 0; i < list.size(); i++) {
                    linearLayout.addView(busStationAdapter.getView(i, null, linearLayout));
                }
            }
        }
    }
}
