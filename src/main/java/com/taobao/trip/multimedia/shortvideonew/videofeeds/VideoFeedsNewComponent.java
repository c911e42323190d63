/*
 * Full-screen vertical video feed: a swipe refresh layout wraps a RecyclerView paged by
 * PagerLayoutManager, with VideoListNewAdapter supplying the pages. Selecting a page starts that
 * holder's player, applies the biz layer's mute state, signals overlay visibility and counts
 * loops. Releasing a page commits a play-time tracking event and pauses the released player. More
 * data is requested from the preloader when the list cannot scroll further down and when the
 * selected page is among the last three items. Public controls act on the holder at the layout
 * manager's current position and do nothing when that position has no laid-out VideoViewNewHolder.
 */
package com.taobao.trip.multimedia.shortvideonew.videofeeds;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.tbrefreshview.TBHeaderBaseContainer;
import com.zenvelix.commonui.tbrefreshview.TBSwipeRefreshLayout;
import com.taobao.mediaplay.player.IMediaLoopCompleteListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.multimedia.shortvideo.videofeeds.IVideoDataPreload;
import com.taobao.trip.multimedia.shortvideo.videofeeds.PagerLayoutManager;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.net.VideoListNewNet;
import com.zenvelix.commonui.tbrefreshview.TBHeaderContainer;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.ExceptionLogger2;
import app.util.SingleEntryMap;
import app.util.StringBuilderFactory2;

public class VideoFeedsNewComponent extends FrameLayout {
    /**
     * Last position reported by onPageSelected; it is -1 until the first selection, and
     * updateInteract skips its query while it is out of range.
     */
    int pageIndex = -1;
    VideoListNewAdapter adapter;
    private PagerLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Optional source of more feed data; both preload triggers skip it while it is null.
     */
    IVideoDataPreload preLoader;
    private Activity activity;
    /**
     * Loops completed by the selected video; reset to zero on each page selection, incremented by
     * the player's loop listener and reported as loop_count.
     */
    int loopCount;
    private TBSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Host listener that the internal refresh listener forwards onRefresh and onPullDistance to;
     * it must be set before pull refresh is enabled, since it is dereferenced without a null
     * check.
     */
    TBSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener;
    /**
     * Passed into every play-time tracking event as pre_spm; null until setPreSpm is called.
     */
    private String preSpm;

    public VideoFeedsNewComponent(Context context) {
        this(context, null, 0);
    }

    public VideoFeedsNewComponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the view tree: this frame holds the swipe refresh layout, which holds the
     * RecyclerView, both with -1 (MATCH_PARENT) sizes. initPagerLayout must run after
     * layoutManager and adapter exist, or its guard returns early and no page listener is
     * installed.
     */
    public VideoFeedsNewComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new TBSwipeRefreshLayout(getContext());
        // Pull refresh stays off until the host calls enablePullRefresh(true).
        swipeRefreshLayout.enablePullRefresh(false);
        swipeRefreshLayout.setTargetScrollWithLayout(false);
        swipeRefreshLayout.setHeaderView(new TBHeaderContainer(getContext()));
        swipeRefreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefreshStateChanged(TBHeaderBaseContainer.RefreshState oldState, TBHeaderBaseContainer.RefreshState newState) {
            }

            @Override
            public void onRefresh() {
                pullRefreshListener.onRefresh();
            }

            @Override
            public void onPullDistance(int diatance) {
                pullRefreshListener.onPullDistance(diatance);
            }
        });

        recyclerView = new RecyclerView(getContext());
        layoutManager = new PagerLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The same PagerLayoutManager instance is shared with the adapter.
        adapter = new VideoListNewAdapter(layoutManager, getContext());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(-1, -1));
        addView(swipeRefreshLayout, new LayoutParams(-1, -1));

        initPagerLayout();
        initScrollListener();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false at the bottom edge; every scroll callback there
                // passes this check, so preload() can be invoked several times in a row.
                if (!recyclerView.canScrollVertically(1)) {
                    // Requiring more than one item keeps an empty or single-item feed from
                    // triggering preload just because it cannot scroll.
                    if (preLoader != null && adapter.getItemCount() > 1) {
                        preLoader.preload();
                    }
                }
            }
        });
    }

    private void initPagerLayout() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        layoutManager.setOnPageChangedListener(new PagerLayoutManager.OnPageChangedListener() {
            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Remember the page for updateInteract and start a fresh loop count for this
                // video.
                pageIndex = position;
                loopCount = 0;
                UniApi.c().i("VideoFeedsComponent", "onPageAttached！");
                if (adapter != null) {
                    // Passes the new position and the current time in milliseconds to the adapter.
                    adapter.setPlayState(position, System.currentTimeMillis());
                }
                if (recyclerView == null) {
                    return;
                }
                // Returns null when the position is not laid out; the instanceof check then fails
                // and no player is started.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                if (holder instanceof VideoViewNewHolder) {
                    VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;

                    if (viewHolder != null && viewHolder.mediaPlayCenter != null) {
                        // Starts playback, applies the biz layer's mute state and marks the
                        // overlay visible; a new loop listener is set on each selection so
                        // loopCount tracks this page.
                        viewHolder.mediaPlayCenter.start();
                        mute(viewHolder);
                        notifyBizLayerVisible(viewHolder);
                        viewHolder.mediaPlayCenter.setIMediaLoopCompleteListener(new IMediaLoopCompleteListener() {
                            @Override
                            public void onLoopCompletion() {
                                loopCount++;
                            }
                        });
                    }
                    // Only reached when the holder was found. With 10 items leavingItemCount is 7,
                    // so positions 7, 8 and 9 trigger preload; with 3 or fewer items it is not
                    // positive and only the scroll-end trigger remains.
                    int leavingItemCount = adapter.getItemCount() - 3;
                    if (leavingItemCount > 0 && position >= leavingItemCount) {
                        if (preLoader != null) {
                            preLoader.preload();
                        }
                    }
                }
                // Runs even when no holder was found for the position.
                adapter.updateMoreButton(position);
            }

            @Override
            public void onPageReleased(int position, boolean isNext) {
                // Tracking reads layoutManager.getCurrentPosition(), not the released position
                // argument, and is committed before the released player is paused below.
                commitVideoUT();
                UniApi.c().i("VideoFeedsComponent", "onPageDetached！");
                if (recyclerView == null) {
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                if (holder instanceof VideoViewNewHolder) {
                    VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
                    if (viewHolder != null && viewHolder.mediaPlayCenter != null) {
                        viewHolder.mediaPlayCenter.pause();
                    }
                }
            }
        });
    }

    // Applies the biz layer's mute state to the player and notifies the layer
    private void mute(VideoViewNewHolder holder) {
        if (adapter != null && adapter.getBizLayer() != null) {
            // holder.mediaPlayCenter must be non-null here; the only caller checks it first.
            holder.mediaPlayCenter.mute(adapter.getBizLayer().isMute());
            adapter.getBizLayer().onMuteChanged(adapter.getBizLayer().isMute(), holder.overlayView);
        }
    }

    public void setUIHelper(UIHelper uiHelper) {
        adapter.setUiHelper(uiHelper);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        adapter.setActivity(activity);
    }

    public void setPageUrl(String url) {
        adapter.onCustomEvent(url);
    }

    public void setTitleBar(NavgationbarView titleBar) {
        adapter.setNavBar(titleBar);
    }

    public void setPreSpm(String preSpm) {
        this.preSpm = preSpm;
    }

    /**
     * The count string is passed unchanged to the current page's bottomComponent; nothing happens
     * if the current page is not laid out.
     */
    public void changeCommitNum(String count){
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
        if (holder instanceof VideoViewNewHolder) {
            VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
            viewHolder.bottomComponent.changeCommitNum(count);
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    public void enablePullRefresh(boolean enablePullRefresh) {
        swipeRefreshLayout.enablePullRefresh(enablePullRefresh);
    }

    public void setPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public float getDistanceToRefresh() {
        return swipeRefreshLayout.getDistanceToRefresh();
    }

    /**
     * Builds a bizArgs JSON for the page at the current position and commits it as a tracking
     * event; any exception while building, such as from a null feed, is logged and swallowed.
     */
    public void commitVideoUT() {
        if (recyclerView == null || layoutManager == null || adapter == null) {
            return;
        }
        try {
            int position = layoutManager.getCurrentPosition();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
            VideoFeedsNewModel.VideoFeed feed = adapter.getFeed(position);
            if (holder instanceof VideoViewNewHolder) {
                VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
                if (viewHolder.mediaPlayCenter != null) {
                    HashMap map = new HashMap();
                    map.put("content_id", feed.videoInfo.contentId);
                    // Player positions are divided by 1000.0, so a value of 12500 is sent as
                    // "12.5".
                    map.put("play_time", String.valueOf(viewHolder.mediaPlayCenter.getCurrentPosition() / 1000.0));
                    map.put("video_duration", String.valueOf(viewHolder.mediaPlayCenter.getDuration() / 1000.0));
                    map.put("loop_count", String.valueOf(loopCount)); //获取当前视频循环次数
                    map.put("index", String.valueOf(position + 1)); //获取当前视图的index 从1开始

                    // trackInfo is added only when bizLayerInfo is a DataBean whose trackArgs and
                    // trackInfo are both non-null.
                    Object data = feed.bizLayerInfo;
                    if (data instanceof VideoInfoListNewBean.DataBean) {
                        VideoInfoListNewBean.DataBean.TrackArgsBean trackArgs = ((VideoInfoListNewBean.DataBean) data).trackArgs;
                        if (trackArgs != null) {
                            String trackInfo = trackArgs.trackInfo;
                            if (trackInfo != null) {
                                map.put("trackInfo", trackInfo);
                            }
                        }
                    }
                    map.put("pre_spm", preSpm);
                    // The whole map is serialized to one JSON string and sent under the single key
                    // bizArgs.
                    String bizArgs = JSON.toJSONString(map);
                    HashMap<String, String> trackArgs = new HashMap<>();
                    trackArgs.put("bizArgs", bizArgs);
                    UniApi.g().trackCommitEvent("zenvelix.short_video.play_time", null, trackArgs);
                }
            }
        } catch (Exception e) {
            UniApi.c().e("VideoFeedsComponent", e);
        }
    }

    /**
     * Replaces the feed list and jumps to the first page; a null model is ignored.
     */
    public void setData(VideoFeedsNewModel model, boolean hasMore) {
        if (adapter != null && model != null) {
            adapter.setFeeds(model.videoFeed, hasMore);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Appends feeds without scrolling; a null model is ignored.
     */
    public void addData(VideoFeedsNewModel model) {
        if (adapter != null && model != null) {
            adapter.addData(model.videoFeed);
        }
    }

    /**
     * Without a layer, mute() and notifyBizLayerVisible do nothing during page selection.
     */
    public void setBizLayer(IVideoBizNewLayer bizLayer) {
        if (adapter != null) {
            adapter.setBizLayer(bizLayer);
        }
    }

    /**
     * Both preload triggers read this field; null disables preloading.
     */
    public void setVideoDataPreLoader(IVideoDataPreload preLoader) {
        this.preLoader = preLoader;
    }

    /**
     * 设置视频静音
     *
     * @param isMute
     */
    public void setVideoMute(boolean isMute) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
        if (holder instanceof VideoViewNewHolder) {
            VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
            if (viewHolder != null && viewHolder.mediaPlayCenter != null) {
                viewHolder.mediaPlayCenter.mute(isMute);
            }
        }
    }

    /**
     * 设置视频播放暂停
     */
    public void setVideoPause() {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
        if (holder instanceof VideoViewNewHolder) {
            VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
            if (viewHolder != null && viewHolder.mediaPlayCenter != null) {
                if (viewHolder.mediaPlayCenter.isPlaying()) {
                    viewHolder.mediaPlayCenter.pause();
                } else {
                    viewHolder.mediaPlayCenter.start();
                }
            }
        }
    }

    /**
     * page to background
     */
    public void pageToBackground() {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
        if (holder instanceof VideoViewNewHolder) {
            VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
            if (viewHolder != null && viewHolder.mediaPlayCenter != null) {
                if (viewHolder.mediaPlayCenter.isPlaying()) {
                    viewHolder.mediaPlayCenter.pause();
                }
            }
        }
    }

    /**
     * page to re-foreground
     */
    public void pageToForeground() {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
        if (holder instanceof VideoViewNewHolder) {
            VideoViewNewHolder viewHolder = (VideoViewNewHolder) holder;
            if (viewHolder != null && viewHolder.mediaPlayCenter != null) {
                if (!viewHolder.mediaPlayCenter.isPlaying()) {
                    viewHolder.mediaPlayCenter.start();
                    notifyBizLayerVisible(viewHolder);
                }
            }
            // Outside the player null check, so interaction info is refreshed even when the holder
            // has no player.
            updateInteract(viewHolder);
        }
    }

    /**
     * Uses pageIndex, the last selected page, rather than the holder's own position to pick the
     * content to query; an empty contentId sends no request.
     */
    private void updateInteract(VideoViewNewHolder holder) {
        if (pageIndex >= 0 && pageIndex < adapter.getItemCount()) {
            String contentId = adapter.getFeed(pageIndex).videoInfo.contentId;
            if (!TextUtils.isEmpty(contentId)) {
                VideoListNewNet.queryInteract(SingleEntryMap.createMap(8, "contentId", contentId), new FusionCallBack() {
                    @Override
                    public void onFailed(FusionMessage message) {
                        super.onFailed(message);
                    }

                    @Override
                    public void onFinish(FusionMessage message) {
                        super.onFinish(message);
                        try {
                            JSONObject data = (JSONObject) message.getResponseData();
                            String queryContentId = data.getString("contentId");
                            // Writes to the holder only when the response's contentId equals the
                            // one requested; null or non-JSONObject response data throws and is
                            // logged below.
                            if (!contentId.equals(queryContentId)) {
                                return;
                            }
                            holder.bottomComponent.updateInteractInfo(data);
                        } catch (Exception e) {
                            Logger logger = UniApi.c();
                            ExceptionLogger2.log(e, StringBuilderFactory2.create("reqeustInteractQuery parse data error "), logger, "VideoFeedsComponent");
                        }
                    }
                });
            }
        }
    }

    /**
     * Package-private; it only ever reports visible=true, passing the holder's overlayView.
     */
    void notifyBizLayerVisible(@NonNull VideoViewNewHolder holder) {
        if (adapter != null && adapter.getBizLayer() != null) {
            adapter.getBizLayer().onVisibilityChanged(true, holder.overlayView);
        }
    }

    /**
     * Turns page swiping on or off through the layout manager; ignored if it is null.
     */
    public void enableScroll(boolean enable) {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(enable);
        }
    }
}
