/*
 * Splits a JSON array of entry items into pages of at most 15 items and serves each page to a
 * RecyclerView (here inside a ViewPager2). The first page gets a ZenvelixHomeMainEntryItemView1
 * and later pages get a ZenvelixHomeMainEntryItemView2. Both are built with the shared
 * EntryItemViewConfig and filled with their page's JSONArray through setData. Every public method
 * first checks the static surgeon flag. When InstrumentAPI.support accepts the method's key, the
 * call is handed to surgeon$dispatch and the local body is skipped. Call setData before binding:
 * until then, pages is null and the item count is 0.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.pageview.ZenvelixHomeMainEntryItemView1;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.pageview.ZenvelixHomeMainEntryItemView2;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixHomeMainEntryAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Built by setData: one JSONArray per page, in source order, each holding up to 15 items.
     */
    private List<JSONArray> pages;
    /**
     * The array last passed to setData, kept so that a repeat call with the same instance is
     * ignored.
     */
    private JSONArray sourceData;
    
    private EntryItemViewConfig config;

    public ZenvelixHomeMainEntryAdapter(EntryItemViewConfig config){
        this.config = config;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (PageHolder) iSurgeon.surgeon$dispatch("2", new Object[]{this, parent, viewType});
        }
        // Each page fills the whole pager, both width and height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view;
        // Type 100 comes only from position 0 in getItemViewType, so only the first page uses
        // ItemView1.
        if (viewType == 100){
            view = new ZenvelixHomeMainEntryItemView1(parent.getContext(),config);
        }else {
            view = new ZenvelixHomeMainEntryItemView2(parent.getContext(),config);
        }
        view.setLayoutParams(lp);
        return new PageHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Integer) iSurgeon.surgeon$dispatch("4", new Object[]{this, position})).intValue();
        }
        // With 32 items there are 3 pages: position 0 gives 100 and positions 1 and 2 give 200.
        if (position == 0){
            return 100;
        }else {
            return 200;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PageHolder pageHolder = (PageHolder) holder;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, pageHolder, position});
            return;
        }
        // The view class, not the position, decides which setData to call. Both branches bind the
        // page at the same index.
        if (pageHolder.itemView instanceof ZenvelixHomeMainEntryItemView1){
            ZenvelixHomeMainEntryItemView1 item = (ZenvelixHomeMainEntryItemView1) pageHolder.itemView;
            item.setData(pages.get(position));
        }else if (pageHolder.itemView instanceof ZenvelixHomeMainEntryItemView2){
            ZenvelixHomeMainEntryItemView2 item = (ZenvelixHomeMainEntryItemView2) pageHolder.itemView;
            item.setData(pages.get(position));
        }

    }

    @Override
    public int getItemCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        // Before the first setData, pages is null, so the pager shows nothing.
        if (pages == null){
            return 0;
        }
        return pages.size();
    }

    public void setData(JSONArray data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, data});
            return;
        }
        // The check is by identity. Passing the same array again, even after changing its
        // contents, does not rebuild the pages or notify the pager.
        if (sourceData != data){
            sourceData = data;
            // data must not be null here, because size() is called on it directly.
            int size = sourceData.size();
            pages = new ArrayList<>();
            //一页15个
            int pageNum = size/15+(size%15 ==0 ? 0 : 1);
            UniApi.getLogger().w("ZenvelixHomeMainEntryView","页数="+pageNum);
            JSONArray pageJson = null;
            for(int i=0;i<size;i++){
                // A new page starts at indexes 0, 15, 30 and so on. Items 0–14 go to page 0, 15–29
                // to page 1, and 30–31 to page 2.
                if (i%15==0){
                    pageJson = new JSONArray();
                    pages.add(pageJson);
                }
                try {
                    pageJson.add(sourceData.getJSONObject(i));
                }catch (Exception e){
                    UniApi.getLogger().e("ZenvelixHomeMainEntryAdapter", e);
                }
            }
            // Tells the pager to refetch the count and rebind every page after pages is replaced.
            notifyDataSetChanged();
        }
    }

    public static class PageHolder extends RecyclerView.ViewHolder{

        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
