/*
 * Hosts a full-screen vertical video feed: a RecyclerView paged by PagerLayoutManager, with
 * VideoListAdapter supplying the items, plus a page listener and a scroll listener that drive
 * playback and loading. When a page is selected, its holder's player starts, the business layer is
 * told the mute state and visibility, and a loop counter begins. When a page is released, a
 * play-time tracking event is sent and the player pauses. More data is requested through the
 * injected preloader near the end of the list or at the bottom of scrolling. Every method first
 * checks the static surgeon flag; if it supports the method's key, the call and its arguments go
 * to surgeon$dispatch and the method's own body is skipped.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import com.taobao.mediaplay.player.IMediaLoopCompleteListener;
import androidx.annotation.NonNull;

/**
 * 短视频Feeds流类
 */
public class VideoFeedsComponent extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    RecyclerView recyclerView;
    VideoListAdapter adapter;
    private PagerLayoutManager layoutManager;
    /**
     * Optional. It stays null until setVideoDataPreLoader is called, and both preload paths skip
     * preloading while it is null.
     */
    IVideoDataPreload videoDataPreLoader;
    /**
     * Loop count of the selected page's video. onPageSelected resets it to 0, that page's
     * loop-complete listener increments it, and commitVideoUT reports it as loop_count.
     */
    int loopCount;

    public VideoFeedsComponent(Context context) {
        this(context, null);
    }

    public VideoFeedsComponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFeedsComponent(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // If the dispatch handles construction, the RecyclerView, layout manager and adapter are
        // never created, and the null checks in the other methods then keep them from failing.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        //create recyclerview and paging layout manager
        recyclerView = new RecyclerView(getContext());
        layoutManager = new PagerLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with the layout manager, so the manager must exist first;
        // registerPageEvent also returns early unless both exist.
        adapter = new VideoListAdapter(layoutManager, getContext());
        recyclerView.setAdapter(adapter);

        // The list fills this FrameLayout in both directions, so each paged item can take the
        // whole view.
        this.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        registerPageEvent();
        registerScrollEvent();
    }

    /**
     * 注入业务交互层实现类
     * @param bizLayer  交互层实现类
     */
    public void setBizLayer(IVideoBizLayer bizLayer){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, bizLayer});
            return;
        }
        // Until a biz layer is set here, onVideoLoad and onPageShow skip their mute and visibility
        // callbacks.
        if(adapter != null){
            adapter.setBizLayer(bizLayer);
        }
    }

    public void setVideoDataPreLoader(IVideoDataPreload videoDataPreLoader){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, videoDataPreLoader});
            return;
        }
        this.videoDataPreLoader = videoDataPreLoader;
    }

    private void registerPageEvent(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if(layoutManager == null || adapter == null){
            return;
        }
        // The listener keeps an explicit reference to this component and reads its adapter,
        // recyclerView, loopCount and preloader when pages change.
        layoutManager.setOnPageChangedListener(new FeedsPageChangedListener(this));
    }

    private void registerScrollEvent(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // This method is called only from the constructor, right after recyclerView is assigned,
        // so it needs no null check.
        recyclerView.addOnScrollListener(new FeedsScrollListener(this));
    }

    void onVideoLoad(VideoViewHolder holder){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, holder});
            return;
        }
        // The biz layer's current mute flag is applied to the newly selected player, then the same
        // flag and the holder's extra view are passed to onPageHidden.
        if(adapter != null && adapter.getBizLayer() != null){
            holder.player.mute(adapter.getBizLayer().isMute());
            adapter.getBizLayer().onPageHidden(adapter.getBizLayer().isMute(), holder.extraView);
        }
    }

    void onPageShow(VideoViewHolder holder){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, holder});
            return;
        }
        if(adapter != null && adapter.getBizLayer() != null){
            // The shown flag passed here is always true.
            adapter.getBizLayer().onPageShown(true, holder.extraView);
        }
    }

    /**
     * 添加数据
     * @param videoFeedsModel 业务端需要展示的数据
     */
    public void addData(VideoFeedsModel videoFeedsModel){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, videoFeedsModel});
            return;
        }
        if(adapter != null && videoFeedsModel != null){
            // Only the model's videoFeed list is appended; a null model is ignored.
            adapter.addData(videoFeedsModel.videoFeed);
        }
    }

    /**
     *
     * 设置数据
     * @param videoFeedsModel 业务端需要展示的数据
     * @param isClear 是否需要清空原数据
     */
    public void setData(VideoFeedsModel videoFeedsModel, boolean isClear){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, videoFeedsModel, isClear});
            return;
        }
        if(adapter != null && videoFeedsModel != null){
            // isClear is passed unchanged to updateData, which decides whether existing items are
            // dropped.
            adapter.updateData(videoFeedsModel.videoFeed, isClear);
        }
    }

    /**
     * 切换当前视频的mute模式
     * @param isMute true为mute模式
     */
    public void setVideoMute(boolean isMute){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, isMute});
            return;
        }
        if(recyclerView != null && layoutManager != null){
            // Only the holder at the pager's current position is affected. If that position is not
            // laid out or is not a VideoViewHolder, the call does nothing.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
            if(holder instanceof VideoViewHolder){
                VideoViewHolder tempHolder = (VideoViewHolder)holder;
                if(tempHolder != null && tempHolder.player != null) {
                    tempHolder.player.mute(isMute);
                }
            }
        }
    }

    /**
     * 暂停或开始
     */
    public void setVideoPause(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        if(recyclerView != null && layoutManager != null){
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
            if(holder instanceof VideoViewHolder){
                VideoViewHolder tempHolder = (VideoViewHolder)holder;
                if(tempHolder != null && tempHolder.player != null) {
                    // This toggles the player: a playing video pauses, and any other state calls
                    // start.
                    if(tempHolder.player.isPlaying()){
                        tempHolder.player.pause();
                    }else {
                        tempHolder.player.start();
                    }
                }
            }
        }
    }

    /**
     * 设置是否支持滚动
     * @param scrollEnabled 是否支持滚动
     */
    public void enableScroll(boolean scrollEnabled){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, scrollEnabled});
            return;
        }
        if(layoutManager != null){
            // This is forwarded to the layout manager, which owns the paging scroll behaviour.
            layoutManager.setScrollEnabled(scrollEnabled);
        }
    }

    public void commitVideoUT(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        if(recyclerView == null || layoutManager == null || adapter == null){
            return;
        }
        // Any exception raised while reading the feed or player, or while sending the event, is
        // caught and logged below, so a page release never fails because of tracking.
        try {
            int currentPosition = layoutManager.getCurrentPosition();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(currentPosition);
            VideoFeedsModel.VideoFeed videoFeed = adapter.getFeed(currentPosition);
            if(holder instanceof VideoViewHolder) {
                VideoViewHolder tempHolder = (VideoViewHolder) holder;
                if (tempHolder.player == null) {
                    return;
                }
                Map<String,String> utMap = new HashMap<>();
                utMap.put("content_id", videoFeed.videoInfo.contentId);
                // The raw position is divided by 1000.0 into a decimal string; for example, 12345
                // becomes "12.345". The duration below is formatted the same way.
                utMap.put("play_time", String.valueOf(tempHolder.player.getCurrentPosition() / 1000.0));
                utMap.put("video_duration", String.valueOf(tempHolder.player.getDuration() / 1000.0));
                utMap.put("loop_count", String.valueOf(loopCount));
                utMap.put("index", String.valueOf(currentPosition));
                Object info = videoFeed.bizLayerInfo;
                // trackInfo is added only when bizLayerInfo is a DataBean whose trackArgs and
                // trackInfo are both non-null.
                if(info instanceof VideoInfoListBean.DataBean){
                    VideoInfoListBean.DataBean tempInfo = (VideoInfoListBean.DataBean)info;
                    if(tempInfo.trackArgs != null && tempInfo.trackArgs.trackInfo != null){
                        utMap.put("trackInfo", tempInfo.trackArgs.trackInfo);
                    }
                }
                // All fields are serialized into one JSON string and sent under the single key
                // bizArgs.
                String utStr = JSON.toJSONString(utMap);
                Map<String, String> params = new HashMap<>();
                params.put("bizArgs", utStr);
                UniApi.g().trackCommitEvent("zenvelix.short_video.play_time", null, params);
            }
        }catch (Exception e){
            UniApi.c().e("VideoFeedsComponent", e);
        }

    }

    /**
     * This is a static nested class with an explicit component reference rather than an inner
     * class, so the link to the component is visible in its constructor.
     */
    private static class FeedsPageChangedListener implements PagerLayoutManager.OnPageChangedListener {
        /**
         * Each nested class has its own surgeon flag, and the keys here are numbered from "1"
         * separately from the component's keys.
         */
        private static transient ISurgeon $surgeonFlag;
        final VideoFeedsComponent component;

        FeedsPageChangedListener(VideoFeedsComponent outer) {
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
            // The counter restarts for each newly selected page, before that page's loop listener
            // is attached.
            this.component.loopCount = 0;
            UniApi.c().i("VideoFeedsComponent", "onPageAttached！");
            if (this.component.adapter != null) {
                // The adapter is told which position is playing, stamped with the current
                // wall-clock time in milliseconds.
                this.component.adapter.setPlayingState(layoutPosition, System.currentTimeMillis());
            }
            if (this.component.recyclerView == null) {
                return;
            }
            // findViewHolderForLayoutPosition returns null when that position is not laid out. The
            // instanceof check then fails and the whole block, including preloading, is skipped.
            RecyclerView.ViewHolder holder = this.component.recyclerView.findViewHolderForLayoutPosition(layoutPosition);
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder tempHolder = (VideoViewHolder) holder;
                if (tempHolder != null && tempHolder.player != null) {
                    // The player is started before the mute flag and visibility callbacks are
                    // applied to it.
                    tempHolder.player.start();
                    this.component.onVideoLoad(tempHolder);
                    this.component.onPageShow(tempHolder);
                    // A new listener replaces the previous one on each selection. It increments
                    // the component's loopCount, not a per-holder value.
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
                            FeedsPageChangedListener.this.component.loopCount++;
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
            // Tracking runs before the pause. It uses the page the layout manager reports as
            // current at this moment, not the layoutPosition argument.
            this.component.commitVideoUT();
            UniApi.c().i("VideoFeedsComponent", "onPageDetached！");
            if (this.component.recyclerView == null) {
                return;
            }
            RecyclerView.ViewHolder holder = this.component.recyclerView.findViewHolderForLayoutPosition(layoutPosition);
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder tempHolder = (VideoViewHolder) holder;
                if (tempHolder != null && tempHolder.player != null) {
                    // Only the released page's player is paused; it is not released here.
                    tempHolder.player.pause();
                }
            }
        }
    }

    /**
     * This listener watches raw scroll callbacks and requests more data when the list has hit its
     * bottom edge.
     */
    private static class FeedsScrollListener extends RecyclerView.OnScrollListener {
        private static transient ISurgeon $surgeonFlag;
        final VideoFeedsComponent component;

        FeedsScrollListener(VideoFeedsComponent outer) {
            component = outer;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                return;
            }
            // The base implementation is called first, then the bottom check runs on every scroll
            // callback.
            super.onScrolled(recyclerView, dx, dy);
            //当页面滚动到底端时候，预加载数据
            if (!recyclerView.canScrollVertically(1) && this.component.videoDataPreLoader != null && this.component.adapter.getItemCount() > 1) {
                this.component.videoDataPreLoader.preload();
            }
        }
    }
}
