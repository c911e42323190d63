package com.taobao.trip.multimedia.shortvideo.videofeeds;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VideoFeedsComponent$2 extends RecyclerView.OnScrollListener {
    private static transient ISurgeon $surgeonFlag;
    final VideoFeedsComponent component;

    VideoFeedsComponent$2(VideoFeedsComponent outer) {
        component = outer;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
            return;
        }
        // canScrollVertically(1) is false once the list cannot move further down. This runs on
        // every scroll callback at the bottom, so preload can be called repeatedly. More than one
        // item is required before it is called.
        super.onScrolled(recyclerView, dx, dy);
        //当页面滚动到底端时候，预加载数据
        if (!recyclerView.canScrollVertically(1) && this.component.videoDataPreLoader != null && this.component.adapter.getItemCount() > 1) {
            this.component.videoDataPreLoader.preload();
        }
    }
}
