/*
 * Shows a vertically paged list of short videos. Each item has a cover image, an embedded
 * MediaPlayCenter player, a seek bar, an optional business overlay and a bottom info view. Binding
 * a position sets the cover and builds a player, unless the holder already has one for the same
 * URL, then fills the overlays. A new player starts at once but is paused unless its position is
 * the layout manager's current page, and it is released when RecyclerView recycles the holder. The
 * seek state, and the playing index with its start time, live on the adapter and are shared by
 * every holder's listeners.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;
import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.MediaType;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ViewUtils2;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by updateData and appended to by addData; an index in this list is the adapter
     * position.
     */
    private final List<VideoFeedsModel.VideoFeed> feeds = new ArrayList<>();
    private final PagerLayoutManager layoutManager;
    private final Context context;
    /**
     * Position whose first rendered frame has yet to be reported, or -1 for none; set together
     * with playStartTime by setPlayingState and reset after one report.
     */
    int playingIndex = -1;
    long playStartTime;
    /**
     * Shared by all holders: true while a finger drags a seek bar, which stops player progress
     * from moving the bar.
     */
    boolean seeking = false;
    /**
     * Last seek bar value set by a drag; passed to seekTo when the drag ends.
     */
    int seekProgress = 0;
    /**
     * Supplies the overlay layout, its data binding and the mute state; only holders created after
     * it is set get an overlay view.
     */
    private IVideoBizLayer bizLayer;

    public VideoListAdapter(@NonNull PagerLayoutManager pagerLayoutManager, @NonNull Context context) {
        this.layoutManager = pagerLayoutManager;
        this.context = context;
    }

    /**
     * Replaces all feeds. With isHeader, position 0 is notified with the payload "firstVideo" and
     * the rest as a range, so 6 feeds notify 0 and then 1 to 5. No payload-aware bind is
     * overridden, so both take the full bind, where a holder whose player already has the same URL
     * keeps it.
     */
    public void updateData(final List<VideoFeedsModel.VideoFeed> feedList, boolean isHeader) {
        if (feeds == null || feedList == null) {
            return;
        }
        feeds.clear();
        this.feeds.addAll(feedList);

        if (isHeader) {
            notifyItemChanged(0, "firstVideo");
            notifyItemRangeChanged(1, feeds.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * The inserted range starts at the old size. For example, 10 existing plus 5 new feeds notifies
     * positions 10 to 14.
     */
    public void addData(List<VideoFeedsModel.VideoFeed> feedList) {
        if (feeds == null || feedList == null) {
            return;
        }
        feeds.addAll(feedList);
        notifyItemRangeInserted(feeds.size() - feedList.size(), feedList.size());
    }

    @Override
    public int getItemCount() {
        return feeds != null ? feeds.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        if (feeds == null || feeds.size() <= 0) {
            return;
        }
        final VideoFeedsModel.VideoFeed feed = feeds.get(position);
        final VideoFeedsModel.VideoInfo videoInfo = feed.videoInfo;
        Object bizLayerInfo = feed.bizLayerInfo;
        bindCover(viewHolder, position, videoInfo);
        createMediaPlayer(viewHolder, videoInfo, position);
        bindBizLayer(viewHolder, position, bizLayerInfo);
        bindBottomLayer(viewHolder, position, bizLayerInfo);
    }

    private void bindCover(@NonNull final VideoViewHolder viewHolder, int position, VideoFeedsModel.VideoInfo videoInfo) {
        if (viewHolder == null || videoInfo == null) {
            return;
        }
        viewHolder.coverImage.setImageUrl(videoInfo.coverImgUrl);
        //加载下一页封面图
        if (feeds != null && position + 1 < feeds.size()) {
            VideoFeedsModel.VideoInfo nextVideoInfo = feeds.get(position + 1).videoInfo;
            if (nextVideoInfo != null) {
                String url = ImageStrategyDecider.a(nextVideoInfo.coverImgUrl, ScreenSizeUtils.getScreenW(context), ScreenSizeUtils.getScreenH(context), null);
                Phenix.A().F(url).n();
            }
        }
    }

    private void createMediaPlayer(@NonNull final VideoViewHolder viewHolder, VideoFeedsModel.VideoInfo videoInfo, final int position) {
        if (viewHolder == null || videoInfo == null) {
            return;
        }

        // A recycled holder may still carry a player for another feed, so it is released. A player
        // with the same URL is kept, so rebinding does not restart playback.
        if (viewHolder.player != null && !TextUtils.equals(viewHolder.player.getMediaPlayUrl(), videoInfo.videoUrl)) {
            releasePlayer(viewHolder);
        }

        if (viewHolder.player == null) {
            buildPlayerParams(viewHolder, videoInfo, position);

            // buildPlayerParams has already started the player, so any position that is not the
            // current page, such as a neighbour bound ahead of time, is paused at once.
            if (position != layoutManager.getCurrentPosition()) {
                viewHolder.player.pause();
            }
            bindPlayerView(viewHolder);
            bindProgressBar(viewHolder, position);
        }
    }

    private void buildPlayerParams(@NonNull final VideoViewHolder viewHolder, VideoFeedsModel.VideoInfo videoInfo, final int position) {
        viewHolder.player = new MediaPlayCenter(context);
        viewHolder.player.setBusinessId("Zenvelix");
        viewHolder.player.setUseCache(true);
        viewHolder.player.setVideoLoop(true);
        viewHolder.player.setPlayerType(3);
        viewHolder.player.setMediaType(MediaType.VIDEO);
        viewHolder.player.setH265Enable(true);
        // Only position 0 shows the no-Wi-Fi toast, not every item.
        viewHolder.player.setShowNoWifiToast(position == 0);
        viewHolder.player.hiddenMiniProgressBar(true);
        viewHolder.player.hideController();
        viewHolder.player.setNeedPlayControlView(false);
        // Without a business layer the player keeps its default mute setting.
        if (bizLayer != null) {
            viewHolder.player.setMute(bizLayer.isMute());
        }

        viewHolder.player.setMediaAspectRatio(MediaAspectRatio.DW_FIT_CENTER);
        viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bindVideoPixelsDynamic(viewHolder, videoInfo, true);

        // This stored URL is what createMediaPlayer compares on the next bind.
        viewHolder.player.setMediaUrl(videoInfo.videoUrl);
        viewHolder.player.setup();
        viewHolder.player.start();
    }

    private void bindVideoPixelsDynamic(@NonNull VideoViewHolder viewHolder, VideoFeedsModel.VideoInfo videoInfo, final boolean isFirst) {
        // The cast requires the cover's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.coverImage.getLayoutParams();

        // 设置  布局参数
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A zero width or height gives no usable ratio, so the cover fills the item instead.
        if (videoInfo.width == 0 || videoInfo.height == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // The height follows the video's aspect ratio at screen width. For example, a 720x1280
            // video on a 1080-pixel-wide screen gives a rate of 1280/720 ≈ 1.78 and a height of
            // 1920.
            double rate = (double) videoInfo.height / videoInfo.width;
            params.height = (int) (rate * ScreenSizeUtils.getScreenW(context));
        }
        viewHolder.coverImage.setLayoutParams(params);
    }

    private void bindPlayerView(@NonNull VideoViewHolder viewHolder) {
        // Drops the previous player's view, so a rebuilt player does not stack on an old one.
        viewHolder.videoContainer.removeAllViews();
        viewHolder.videoContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // If the player has no view, the container stays empty.
        if (viewHolder.player.getView() != null) {
            viewHolder.player.getView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            ViewUtils2.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, viewHolder.videoContainer, viewHolder.player.getView());
        }
    }

    private void bindProgressBar(@NonNull final VideoViewHolder viewHolder, final int position) {
        viewHolder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                UniApi.c().i("VideoListAdapter", "progress ： " + progress);

                // Playback's own setProgress calls also land here with fromUser false, so only
                // drags are recorded.
                if (fromUser) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stays true for the whole drag, so onMediaProgressChanged leaves the bar where
                // the finger is.
                seeking = true;
                if (viewHolder.progressBar.getThumb() != null) {
                    // mutate gives this bar its own thumb drawable state, so showing it does not
                    // change other bars sharing the drawable.
                    viewHolder.progressBar.getThumb().mutate().setAlpha(255);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before seeking so later progress callbacks move the bar again; the thumb
                // is hidden again as it is outside a drag.
                seeking = false;
                viewHolder.player.seekTo(seekProgress);
                if (viewHolder.progressBar.getThumb() != null) {
                    viewHolder.progressBar.getThumb().mutate().setAlpha(0);
                }
            }
        });

        viewHolder.player.setMediaLifecycleListener(new VideoPlayLifecycleListener() {
            @Override
            public void onMediaProgressChanged(int progress, int currentPlayTime, int duration) {
                // The max is reset on every callback, so the bar follows the duration reported by
                // the player.
                viewHolder.progressBar.setMax(duration);

                if (!seeking) {
                    // The animated setProgress overload exists only from API level N.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewHolder.progressBar.setProgress(progress, true);
                    } else {
                        viewHolder.progressBar.setProgress(progress);
                    }
                }
            }

            @Override
            public void onMediaInfo(IMediaPlayer mp, long arg1, long extra, long source, final Object playHandle) {
                int what = (int) arg1;
                if (what != 3) {
                    return;//当what=3 说明视频第一帧被播放
                }

                // position is the one captured when this listener was bound, so only the item
                // marked by setPlayingState reports.
                if (position != playingIndex) {
                    return;
                }
                HashMap<String, String> props = new HashMap<>(1);
                // Milliseconds from setPlayingState to the first frame: a start at 1000 and a
                // first frame at 1450 sends "450".
                props.put("short_video_play_time", String.valueOf((System.currentTimeMillis() - playStartTime)));
                UniApi.g().trackCommitEvent("zenvelix.short_video_player", null, props);
            // Reset so that later frames or loops of the same item do not report again until the
            // next setPlayingState.
            playingIndex = -1;
            }
        });
    }

    private void bindBizLayer(@NonNull final VideoViewHolder viewHolder, int position, Object bizLayerInfo) {
        if (viewHolder == null) {
            return;
        }
        // The layer receives the feed's raw info object and the holder's extra view, which is null
        // for holders created without a layer.
        if (bizLayer != null) {
            bizLayer.bindData(bizLayerInfo,
                viewHolder.extraView);
        }
    }


    private void bindBottomLayer(@NonNull final VideoViewHolder viewHolder, int position, Object bizLayerInfo) {
        if (viewHolder.bottomView == null) {
            return;
        }
        // Any other info type leaves the bottom view untouched.
        if (bizLayerInfo instanceof VideoInfoListBean.DataBean) {
            VideoInfoListBean.DataBean dataBean = (VideoInfoListBean.DataBean) bizLayerInfo;
            viewHolder.bottomView.setData(dataBean.poiInfo, "12725397");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.multimedia_video_item, parent, false);
        // Each holder gets its own inflated overlay, which the VideoViewHolder constructor
        // attaches to the item root.
        View extraView = bizLayer != null ? LayoutInflater.from(context).inflate(bizLayer.getLayoutId(), parent, false) : null;

        return new VideoViewHolder(rootView, extraView);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Releasing here frees the player of an item leaving the list and leaves the field null,
        // so the next bind builds a new one.
        super.onViewRecycled(viewHolder);
        if (viewHolder != null && viewHolder.player != null) {
            releasePlayer(viewHolder);
        }
    }

    private void releasePlayer(@NonNull VideoViewHolder viewHolder) {
        // The player is released and then destroyed; setting the field to null makes
        // createMediaPlayer build a new player on the next bind.
        viewHolder.player.release();
        viewHolder.player.destroy();
        viewHolder.player = null;
    }


    protected IVideoBizLayer getBizLayer() {
        return bizLayer;
    }

    protected void setBizLayer(IVideoBizLayer bizLayer) {
        this.bizLayer = bizLayer;
    }


    public VideoFeedsModel.VideoFeed getFeed(int position) {
        // An out-of-range position throws from List.get rather than returning null.
        return feeds == null ? null : feeds.get(position);
    }

    /**
     * Call when the item at index begins playing; its first-frame callback then reports the time
     * elapsed since startTime.
     */
    public void setPlayingState(int index, long startTime) {
        playingIndex = index;
        playStartTime = startTime;
    }

}
