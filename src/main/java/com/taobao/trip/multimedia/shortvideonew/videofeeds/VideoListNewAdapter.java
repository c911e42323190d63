/*
 * Feeds a paged, full-screen RecyclerView of short videos, giving each row a cover image, its own
 * media player with a seek bar, an optional business overlay and a bottom component.
 * onBindViewHolder drives each row through four binders in turn: cover, media, business layer and
 * bottom component. Players are built lazily per holder and torn down on recycle or when the row's
 * URL changes. One shared first-frame timer is armed by setPlayState and cleared by the player
 * callback of the row it names. The nav bar's more button follows the first feed and opens an
 * edit/delete sheet that can lead to a confirm dialog and DeleteHelper.
 */
package com.taobao.trip.multimedia.shortvideonew.videofeeds;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;
import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.MediaType;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.multimedia.oss.AppUtils;
import com.taobao.trip.multimedia.shortvideo.videofeeds.PagerLayoutManager;
import com.taobao.trip.multimedia.shortvideo.videofeeds.VideoPlayLifecycleListener;
import com.taobao.trip.multimedia.shortvideoactionsheet.BottomDialog;
import com.taobao.trip.multimedia.shortvideoactionsheet.BottomSheetBtnBean;
import com.taobao.trip.multimedia.shortvideoactionsheet.BtnsBottomDialogAdapter;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.util.DeleteHelper;

import util.ViewGroupHelper;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoListNewAdapter extends RecyclerView.Adapter {
    /**
     * Set through setActivity; the bottom component, the edit action and showDeleteDialog all read
     * it, so it must be set before those run.
     */
    Activity activity;
    private final List<VideoFeedsNewModel.VideoFeed> feeds = new ArrayList<>();
    private final PagerLayoutManager pagerLayoutManager;
    final Context context;

    private NavgationbarView navBar;
    private IVideoBizNewLayer bizLayer;
    long playStartTime;
    /**
     * Position whose first rendered frame is still awaited for timing; -1 means none is pending.
     */
    int playingIndex = -1;

    /**
     * Shared by all rows: true while the user drags a seek bar, so player progress updates do not
     * move the thumb under the finger.
     */
    boolean seekTracking = false;

    /**
     * Last progress the user dragged to. Shared across rows and applied by the seek in
     * onStopTrackingTouch.
     */
    int seekProgress = 0;

    UIHelper uiHelper;

    /**
     * Created on first use in showDeleteDialog and reused after that; separate from uiHelper,
     * which is injected and handed on to the bottom component and DeleteHelper.
     */
    private UIHelper dialogHelper;

    public VideoListNewAdapter(@NonNull PagerLayoutManager pagerLayoutManager, @NonNull Context context) {
        this.pagerLayoutManager = pagerLayoutManager;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The business layout is inflated only when a biz layer was set before this holder was
        // created. getLayerType supplies the layout resource id; without a biz layer the holder
        // gets null for it.
        View v = LayoutInflater.from(context).inflate(R.layout.multimedia_video_item2, parent, false);
        View bizV = null;
        if(bizLayer != null) {
            bizV = LayoutInflater.from(context).inflate(bizLayer.getLayerType(), parent, false);
        }
        return new VideoViewNewHolder(v, bizV);
    }

    /**
     * Requires a non-null player. release comes before destroy, and the field is nulled so the
     * next bindMedia builds a fresh player.
     */
    private void releasePlayer(@NonNull VideoViewNewHolder holder) {
        holder.mediaPlayCenter.release();
        holder.mediaPlayCenter.destroy();
        holder.mediaPlayCenter = null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        VideoViewNewHolder realHolder = (VideoViewNewHolder) holder;
        super.onViewRecycled(realHolder);
        // Frees the player as soon as the row leaves the pool's reuse path, so no off-screen
        // holder keeps decoding. Rebinding the holder later creates a new player.
        if (realHolder != null && realHolder.mediaPlayCenter != null) {
            releasePlayer(realHolder);
        }
    }

    protected IVideoBizNewLayer getBizLayer() {
        return bizLayer;
    }

    /**
     * Binding order is cover, then media, then business layer, then bottom component. Payloads
     * such as "firstVideo" from setFeeds land here too, because only this two-argument overload is
     * overridden.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewNewHolder realHolder = (VideoViewNewHolder) holder;

        if (feeds != null && feeds.size() > 0) {
            VideoFeedsNewModel.VideoFeed videoFeed = feeds.get(position);
            VideoFeedsNewModel.VideoInfo videoInfo = videoFeed.videoInfo;
            /* business data */
            Object bizInfo = videoFeed.bizLayerInfo;
            Object newBizInfo = videoFeed.newBizLayerInfo;

            // inner view ui.
            bindCover(realHolder, position, videoInfo);
            bindMedia(realHolder, position, videoInfo);
            // biz layer ui.
            bindBizLayer(realHolder, position, bizInfo, newBizInfo);
            bindBottomNewLayer(realHolder, position, newBizInfo);
        }
    }

    /**
     * Returns null only if the list is null; an out-of-range position throws from List.get.
     */
    public VideoFeedsNewModel.VideoFeed getFeed(int position){
        if (feeds == null){
            return null;
        }
        return feeds.get(position);
    }

    private void bindCover(@NonNull VideoViewNewHolder holder, int position, VideoFeedsNewModel.VideoInfo videoInfo) {
        if (holder == null || videoInfo == null) {
            return;
        }

        holder.coverImage.setImageUrl(videoInfo.coverImgUrl);

        // prefetch the next cover
        if (feeds != null && position + 1 < feeds.size()) {
            VideoFeedsNewModel.VideoInfo nextVideoInfo = feeds.get(position + 1).videoInfo;
            if(nextVideoInfo != null){
                // The next row's cover URL is rewritten for the full screen size by
                // ImageStrategyDecider.a, and the result is passed to Phenix's load.
                String coverImgUrl = ImageStrategyDecider.a(nextVideoInfo.coverImgUrl,
                        ScreenSizeUtils.getScreenW(context),
                        ScreenSizeUtils.getScreenH(context), null);
                Phenix.instance().load(coverImgUrl).n();
            }
        }

    }

    private void bindMedia(@NonNull final VideoViewNewHolder holder, final int position, VideoFeedsNewModel.VideoInfo videoInfo) {
        if (holder == null || videoInfo == null) {
            return;
        }

        // A holder whose player already plays this URL keeps it, along with its listeners and
        // state; only a different URL forces a teardown.
        if(holder.mediaPlayCenter != null && !TextUtils.equals(holder.mediaPlayCenter.getMediaPlayUrl(), videoInfo.videoUrl)){
            releasePlayer(holder);
        }

        if(holder.mediaPlayCenter == null){


            holder.mediaPlayCenter = new MediaPlayCenter(context);
            holder.mediaPlayCenter.setBusinessId("Zenvelix");

            holder.mediaPlayCenter.setUseCache(true);
            holder.mediaPlayCenter.setVideoLoop(true);
            holder.mediaPlayCenter.setPlayerType(3);
            holder.mediaPlayCenter.setMediaType(MediaType.VIDEO);
            holder.mediaPlayCenter.setH265Enable(true);
            // Only the first row can show the no-Wi-Fi toast, so scrolling does not repeat it.
            holder.mediaPlayCenter.setShowNoWifiToast(position == 0);
            holder.mediaPlayCenter.hiddenMiniProgressBar(true);
            holder.mediaPlayCenter.hideController();
            holder.mediaPlayCenter.setNeedPlayControlView(false);
            if(bizLayer != null) {
                holder.mediaPlayCenter.setMute(bizLayer.isMute());
            }

            /* video ratio ui fit */
            boolean isVideo169 = videoInfo.width <= 0 || videoInfo.height <= 0 ? false
                    : videoInfo.width * 16 <= videoInfo.height * 9;

            boolean isFullVideoOn = useFullVideo();
            // Crop to fill only for tall videos and only when the remote switch allows it;
            // anything else is letterboxed with fit-center and a cover sized to the video's ratio.
            if(isFullVideoOn && isVideo169) {
                holder.mediaPlayCenter.setMediaAspectRatio(MediaAspectRatio.DW_CENTER_CROP);
                holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                updateCoverLayout(holder, videoInfo, false);
            } else {
                holder.mediaPlayCenter.setMediaAspectRatio(MediaAspectRatio.DW_FIT_CENTER);
                holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                updateCoverLayout(holder, videoInfo, true);
            }
            /* set url and play. */
            holder.mediaPlayCenter.setMediaUrl(videoInfo.videoUrl);
            // Every row is set up and started, and any row other than the pager's current one is
            // paused at once. Neighbours are then already prepared when the user swipes to them.
            holder.mediaPlayCenter.setup();
            holder.mediaPlayCenter.start();

            if (position != pagerLayoutManager.getCurrentPosition()) {
                holder.mediaPlayCenter.pause();
            }

            // Runs after setup so the player's view can be attached to the container.
            createPlayView(holder);

            holder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    UniApi.c().i("VideoListAdapter", "progress ： " + progress);
                    // Programmatic updates from onMediaProgressChanged also arrive here, so only
                    // user drags are recorded for the later seek.
                    if(fromUser){
                        seekProgress = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seekTracking = true;
                    if (holder.progressBar.getThumb() != null) {
                        // mutate keeps the alpha change on this seek bar's own thumb drawable
                        // instead of the shared one. The thumb is fully visible while dragging and
                        // hidden again when the drag ends.
                        holder.progressBar.getThumb().mutate().setAlpha(255);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seekTracking = false;
                    // Seeks to the last user-dragged value in the shared field; the seek bar's max
                    // is the player's maxProgress, so the value is on the player's scale.
                    holder.mediaPlayCenter.seekTo(seekProgress);
                    if (holder.progressBar.getThumb() != null) {
                        holder.progressBar.getThumb().mutate().setAlpha(0);
                    }
                }
            });
            holder.mediaPlayCenter.setMediaLifecycleListener(new VideoPlayLifecycleListener() {

                @Override
                public void onMediaInfo(IMediaPlayer iMediaPlayer, long arg, long arg1, long arg2, Object o) {
                    switch ((int) arg) {
                        case 3://第一帧渲染
                            // Reports only for the row armed by setPlayState. With playStartTime
                            // at 1000 and the frame at 1350, it sends "350". Resetting to -1 keeps
                            // later frames and loop restarts from reporting again.
                            if (position == playingIndex) {
                                HashMap<String, String> params = new HashMap<>(1);
                                params.put("short_video_play_time", String.valueOf(System.currentTimeMillis() - playStartTime));
                                UniApi.g().trackCommitEvent("zenvelix.short_video_player", null, params);
                                playingIndex = -1;
                            }
                            break;
                    }
                }

                @Override
                public void onMediaProgressChanged(int i, int i1, int maxProgress) {
                    // Max is refreshed on every tick, so the bar matches the duration once the
                    // player knows it.
                    holder.progressBar.setMax(maxProgress);
                    if(!seekTracking ){
                        // The animated setProgress overload exists only from API 24 (N); older
                        // devices jump without animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.progressBar.setProgress(i, true);
                        } else {
                            holder.progressBar.setProgress(i);
                        }
                    }
                }
            });
        }



    }

    /**
     * Clears any earlier player view from the reused container before adding the current one at
     * full size. Nothing is added if the player has no view yet.
     */
    private void createPlayView(@NonNull VideoViewNewHolder holder) {
        holder.videoViewContainer.removeAllViews();
        holder.videoViewContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        if (holder.mediaPlayCenter.getView() != null) {
            holder.mediaPlayCenter.getView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            ViewGroupHelper.addChild(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, holder.videoViewContainer, holder.mediaPlayCenter.getView());
        }
    }



    private void updateCoverLayout(@NonNull VideoViewNewHolder holder, VideoFeedsNewModel.VideoInfo videoInfo , boolean cover){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Height is the video's height/width ratio times screen width. A 1920x1080 video on a
        // 1080-wide screen gives 1080/1920*1080 = 607.5, truncated to 607. A zero size falls back
        // to full height.
        if(cover && videoInfo.width != 0 && videoInfo.height != 0){
            double v = (videoInfo.height * 1.0 / videoInfo.width) * ScreenSizeUtils.getScreenW(context);
            layoutParams.height = (int)v;
        }else{
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        holder.coverImage.setLayoutParams(layoutParams);
    }

    /**
     * Defaults to true. Only the exact string "false" turns it off; null, empty, any other text or
     * a thrown error all leave it on.
     */
    private boolean useFullVideo(){
        boolean result = true;
        String key = "useFullVideo";
        try {
            final String subJsonStr = UniApi.a().f("trip_community", key, null);
            if (!TextUtils.isEmpty(subJsonStr)) {
                if (subJsonStr.equals("true"))
                    result = true;
                else if(subJsonStr.equals("false")){
                    result = false;
                }
            }
        } catch (Throwable er) {
            UniApi.c().e(key, er);
        }
        return result;
    }

    private void bindBizLayer(@NonNull VideoViewNewHolder holder, int position, Object bizInfo, Object newBizInfo) {
        if (holder == null || bizLayer == null) {
            return;
        }
        // Precondition: bizLayerInfo must be a DataBean and newBizLayerInfo a ListItem, or null;
        // other types throw ClassCastException.
        VideoInfoListNewBean.DataBean bean = (VideoInfoListNewBean.DataBean) bizInfo;
        VideoInfoListNewBean.DataMap.ListItem dataMapItem1 = (VideoInfoListNewBean.DataMap.ListItem) newBizInfo;
        // The index is 1-based, so position 0 stores 1. It is written into the shared feed objects
        // on each bind.
        if(bean != null)
            bean.index = position + 1;
        if(dataMapItem1 != null)
            dataMapItem1.index = position + 1;
        bizLayer.onBindView(bean,
                dataMapItem1, holder.overlayView, holder);
    }

    private void bindBottomNewLayer(@NonNull VideoViewNewHolder holder, int position, Object newBizInfo) {
        if (holder == null) {
            return;
        }
        if(!(holder.bottomComponent == null)){
            // uiHelper and activity are passed as they stand and may still be null if their
            // setters have not run.
            holder.bottomComponent.setData(newBizInfo, uiHelper, activity, position);
        }
    }

    @Override
    public int getItemCount() {
        return feeds != null ? feeds.size() : 0;
    }

    /**
     * Replaces the whole list. On a first-video change, item 0 is notified with a payload and the
     * rest as a range (8 feeds: item 0, then 1 to 7), and the nav button is refreshed from feed 0.
     * Otherwise every row is invalidated.
     */
    public void setFeeds(List<VideoFeedsNewModel.VideoFeed> newFeeds,boolean isFirstVideoChange) {
        if (feeds != null && newFeeds != null) {
            feeds.clear();
            feeds.addAll(newFeeds);
            if (isFirstVideoChange) {
                notifyItemChanged(0, "firstVideo");
                notifyItemRangeChanged(1, feeds.size() - 1);
                updateMoreButton(0);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void setNavBar(NavgationbarView navBar) {
        this.navBar = navBar;
    }

    public void setUiHelper(UIHelper uiHelper){

        this.uiHelper = uiHelper;
    }

    public void addData(List<VideoFeedsNewModel.VideoFeed> newFeeds) {
        if (feeds != null && newFeeds != null) {
            feeds.addAll(newFeeds);
            // The range starts at the old size. With 10 items and 5 appended, positions 10 to 14
            // are notified as inserted.
            notifyItemRangeInserted(feeds.size() - newFeeds.size(), newFeeds.size());
        }
    }

    protected void setBizLayer(IVideoBizNewLayer bizLayer) {
        this.bizLayer = bizLayer;
    }

    public void onCustomEvent(String eventName) {

    }
    public void updateMoreButton(int firstPosition){
        if (null==navBar) {
            return;
        }
        // Reads the feed at firstPosition without a bounds check, so callers must pass a valid
        // index.
        Object data = feeds.get(firstPosition).newBizLayerInfo;
        if (data instanceof VideoInfoListNewBean.DataMap.ListItem){
            VideoInfoListNewBean.DataMap.ListItem item = (VideoInfoListNewBean.DataMap.ListItem) data;
            // The click listener is installed whether or not the icon is shown.
            if (item.deletable.equals("true")){
                navBar.setRightIconFont(AppUtils.getAppResources().getString(R.string.icon_gengduo));
            }else {
                navBar.removeRightItem();
            }
            navBar.setRightItemClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    //上报埋点
                    HashMap<String, String> eventParams = new HashMap<>(1);
                    eventParams.put("content_id", item.id);
                    UniApi.g().uploadClickProps(v, "more", eventParams, "181.12725397.topbar.more");

                    ArrayList<BottomSheetBtnBean> list = new ArrayList<>();
                    // The sheet always has two entries: edit (action 1) or a greyed non-editable
                    // entry (action 2), then delete (action 3). The actions, not the list
                    // positions, choose the branch below.
                    if (item.editable.equals("true")) {
                        list.add(new BottomSheetBtnBean(1, "编辑内容"));
                    } else {
                        list.add(new BottomSheetBtnBean(2, "不可编辑", Color.parseColor("#919499"), true, true));
                    }
                    list.add(new BottomSheetBtnBean(3, "删除", Color.parseColor("#2B2B2B"), false, false));

                    BottomDialog dialog = new BottomDialog(context, list);
                    dialog.setCancelVisible(true);
                    dialog.setOnItemClickListener(new BtnsBottomDialogAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion, int action) {
                            if (action == 1) { // 点击编辑，跳转到发布页
                                //上报埋点
                                HashMap<String, String> eventParams1 = new HashMap<>(1);
                                eventParams1.put("content_id", item.id);
                                UniApi.g().uploadClickProps(view, "republish", eventParams1, "181.12725397.topbar_more.republish");
                                // The bundle carries the content id and template type to the
                                // publish page; request code 2 goes with the call.
                                Bundle bundle = new Bundle();
                                bundle.putString("contentId", item.id);
                                bundle.putString("templateType", "community");
                                bundle.putString("backLengthWithParams", "2");
                                UniApi.f().n(activity, "page://common_publish_tp", bundle, 2);
                            }
                            if (action == 2) {
                                UIHelper.showToast(activity, "该内容创建自其他客户端，暂不支持编辑", Toast.LENGTH_SHORT);
                            }
                            if (action == 3) { // 点击删除
                                //上报埋点
                                HashMap<String, String> eventParams2 = new HashMap<>(1);
                                eventParams2.put("content_id", item.id);
                                UniApi.g().uploadClickProps(view, "delete", eventParams2, "181.12725397.topbar_more.delete");
                                showDeleteDialog(item);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    private void showDeleteDialog(VideoInfoListNewBean.DataMap.ListItem itemData) {
        // Requires setActivity to have run. A finishing activity gets no dialog, because showing
        // one would fail on a window being torn down.
        if (activity.isFinishing()) {
            return;
        }
        if (null==dialogHelper) {
            dialogHelper = new UIHelper(activity);
        }
        dialogHelper.showDialogWithListeners("", "确认删除视频吗？", "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming hands the item, the injected uiHelper and the context to
                        // DeleteHelper. Cancel does nothing more.
                        DeleteHelper.deleteVideo(itemData, uiHelper, context);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Arms the first-frame timer for one position; onMediaInfo in that row's player consumes and
     * clears it.
     */
    public void setPlayState(int position,long startTime) {
        playingIndex = position;
        playStartTime = startTime;
    }
}
