package com.taobao.trip.multimedia.shortvideo.videofeeds;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.mediaplay.player.IMediaLoopCompleteListener;

import mivevan.android.uniapi.UniApi;

public class VideoFeedsComponent$1 implements PagerLayoutManager.OnPageChangedListener {
    private static transient ISurgeon $surgeonFlag;
    final VideoFeedsComponent component;

    VideoFeedsComponent$1(VideoFeedsComponent outer) {
        component = outer;
    }

    @Override
    public void onPageSelected(int layoutPosition, boolean isBottom) {
        {
            ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "1")) {
                $surgeon.surgeon$dispatch("1", new Object[]{this, layoutPosition, isBottom});
                return;
            }
        }
        // Reset so loop_count reported for this page counts only its own loops.
        this.component.loopCount = 0;
        UniApi.c().i("VideoFeedsComponent", "onPageAttached！");
        if (this.component.adapter != null) {
            this.component.adapter.setPlayingState(layoutPosition, System.currentTimeMillis());
        }
        if (this.component.recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = this.component.recyclerView.findViewHolderForLayoutPosition(layoutPosition);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder tempHolder = (VideoViewHolder) holder;
            if (tempHolder != null && tempHolder.player != null) {
                // Start before onVideoLoad so the mute flag is applied to a player that has
                // already been started.
                tempHolder.player.start();
                this.component.onVideoLoad(tempHolder);
                this.component.onPageShow(tempHolder);
                // A new listener replaces the previous one on each selection; it increments the
                // component's loopCount.
                tempHolder.player.setIMediaLoopCompleteListener(new IMediaLoopCompleteListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // com.taobao.mediaplay.player.IMediaLoopCompleteListener
                    public void onLoopCompletion() {
                        {
                            ISurgeon $surgeon = $surgeonFlag;
                            if (InstrumentAPI.support($surgeon, "1")) {
                                $surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                        }
                        VideoFeedsComponent$1.this.component.loopCount++;
                    }
                });
            }
            //当播放剩余3个数据的时候，开始预加载数据
            int preLoadLimit = this.component.adapter.getItemCount() - 3;
            if (preLoadLimit > 0 && layoutPosition >= preLoadLimit && this.component.videoDataPreLoader != null) {
                this.component.videoDataPreLoader.preload();
            }
        }
    }

    @Override
    public void onPageReleased(int layoutPosition, boolean isBottom) {
        {
            ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "2")) {
                $surgeon.surgeon$dispatch("2", new Object[]{this, layoutPosition, isBottom});
                return;
            }
        }
        // Report play time before pausing. commitVideoUT reads the page from
        // layoutManager.getCurrentPosition(), not from layoutPosition.
        this.component.commitVideoUT();
        UniApi.c().i("VideoFeedsComponent", "onPageDetached！");
        if (this.component.recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = this.component.recyclerView.findViewHolderForLayoutPosition(layoutPosition);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder tempHolder = (VideoViewHolder) holder;
            if (tempHolder != null && tempHolder.player != null) {
                tempHolder.player.pause();
            }
        }
    }
}
