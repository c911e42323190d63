/*
 * Shows the sub-places of a place as a horizontally scrolling list inside one row of the detail
 * list. The constructor sets up the list, its divider drawable and a PoiDetailSubPoisListAdapter
 * once, and bind passes the current model's sub-place list, hasMore flag and jumpInfo to that
 * adapter. Each method first checks the static surgeon slot for a replacement registered under its
 * key, and skips its own body when one is installed.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.adapter.PoiDetailSubPoisListAdapter;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiSubPoiModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import java.util.List;

public class PoiDetailSubPoiViewHolder extends BasePoiDetailViewHolder {

    private static transient ISurgeon $surgeonFlag;
    private RecyclerView subPoiList;
    private PoiDetailSubPoisListAdapter subPoiAdapter;
    private Context context;

    public PoiDetailSubPoiViewHolder(View itemView,Context context) {
        super(itemView);
        // Assigned before the hook check, so it is set even if a replacement skips the list setup.
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        // hot-patch hook: a patched implementation replaces the list setup
        if(InstrumentAPI.support(surgeon, "1")){
            surgeon.surgeon$dispatch("1", new Object[]{this, itemView});
            return;
        }
        subPoiList = (RecyclerView) itemView.findViewById(R.id.sub_poi_list);

        // The list scrolls horizontally in normal order, with the divider drawable drawn between
        // items.
        subPoiList.setLayoutManager(new LinearLayoutManager(context,OrientationHelper.HORIZONTAL,false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.destination_poi_content_plan_devider));
        subPoiList.addItemDecoration(decoration);
        // One adapter per holder, reused across binds; bind only replaces its data.
        subPoiAdapter = new PoiDetailSubPoisListAdapter(context);
        subPoiList.setAdapter(subPoiAdapter);
    }

    public static BasePoiDetailViewHolder createViewHolder(ViewGroup parent,Context context){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")){
            return (BasePoiDetailViewHolder) surgeon.surgeon$dispatch("2", new Object[]{parent, context});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_sub_poi_layout,parent,false);
        return new PoiDetailSubPoiViewHolder(view,context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")){
            surgeon.surgeon$dispatch("3", new Object[]{this, position, model});
            return;
        }
        // Assumes only sub-place models reach this holder; any other model type throws
        // ClassCastException.
        NewPoiSubPoiModel subPoiModel = (NewPoiSubPoiModel) model;
        List<NewPoiDetailDataBean.DataBean.PoiBean> subPoisList = subPoiModel.subPoisList;
        // A null list leaves the adapter untouched with its previous contents, while an empty list
        // is still passed on.
        if(subPoisList!=null){
            subPoiAdapter.setData(subPoisList,subPoiModel.hasMore,subPoiModel.jumpInfo);
        }
    }
}
