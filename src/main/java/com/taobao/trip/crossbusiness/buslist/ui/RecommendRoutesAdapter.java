/*
 * Turns a list of route records into list rows, each showing one route as "from-to" text.
 * setRoutes swaps in the list the adapter reads, getCount takes its size from that list, and
 * getView inflates or reuses the row layout and fills its tv_city_name view. Each method defers to
 * a $surgeonFlag handler for its key when InstrumentAPI reports one.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;

import java.util.List;

public class RecommendRoutesAdapter extends BaseAdapter {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the caller's list itself. It may be null, in which case getCount reports 0.
     */
    List<BusListSearchNet.BusListBean.RecommendRoutes> routes;

    public void setRoutes(List<BusListSearchNet.BusListBean.RecommendRoutes> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, list});
            return;
        }
        this.routes = list;
    }

    @Override
    public int getCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
        }
        // A null list counts as zero rows instead of throwing.
        List<BusListSearchNet.BusListBean.RecommendRoutes> list = this.routes;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i)});
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Long) iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(i)})).longValue();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (View) iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(i), view, viewGroup});
        }
        // A recycled row is reused when one is passed in; bus_list_recommend_city_item is inflated
        // only otherwise, without attaching it to the parent.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_list_recommend_city_item, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_city_name);
        StringBuilder sb = new StringBuilder();
        List<BusListSearchNet.BusListBean.RecommendRoutes> list = this.routes;
        // Each side is appended only when non-empty. From "A" and to "B" give "A-B", an empty from
        // gives "B", and an empty to gives "A-".
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(this.routes.get(i).getFromCity())) {
                sb.append(this.routes.get(i).getFromCity());
                sb.append("-");
            }
            if (!TextUtils.isEmpty(this.routes.get(i).getToCity())) {
                sb.append(this.routes.get(i).getToCity());
            }
            textView.setText(sb.toString());
        }
        return view;
    }
}
