/*
 * Backs a grid for picking videos from a list of MediaInfo, where each cell is a VideoItem that
 * shows a cover, opens a preview on tap and toggles selection with its checkbox. Covers come from
 * an in-memory cache or the item's stored cover, or are built on one of two background
 * HandlerThreads and posted back to the view. Selection state lives in static lists in MediaUtils,
 * and a checkbox tap runs the duration and size limits before it changes anything. The constructor
 * starts the threads, and destroy() must be called to stop them.
 */
package com.zenvelix.photoselect.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvelix.commonui.utils.VideoUtils;
import com.zenvelix.fast.R;
import com.zenvelix.photoselect.util.MediaConstant;
import com.zenvelix.photoselect.util.MediaUtils;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoSelectorAdapter extends BaseMediaSelectorAdapter {
    /**
     * Background work is split between the two threads by the parity of the item's position.
     */
    HandlerThread mHandlerThread1 = null;
    HandlerThread mHandlerThread2 = null;

    Handler mHandler1 = null;
    Handler mHandler2 = null;

    /**
     * Maps a video URL to its cover path. It is written on the handler threads and read on the UI
     * thread.
     */
    private HashMap<String,String> coverCache = new HashMap<String,String>();
    /**
     * Records the URL each recycled VideoItem was last bound to, so that a late thumbnail result
     * for a reused view can be dropped.
     */
    private final HashMap<VideoItem, String> boundUrls = new HashMap<VideoItem, String>();
    /**
     * A value of 0 means unset, and hasBuildSelectedLimited then substitutes 10 and 300 seconds.
     */
    private int minDuration;//视频最短时间
    private int maxDuration;//视频最长时间

    public VideoSelectorAdapter(Context context, ArrayList<MediaInfo> items, final int itemWidth) {
        super(context, items);
        // The handlers must exist before getView can post thumbnail work to them.
        startHandlerThreads();
        setItemWidth(itemWidth);
    }
    
    private void startHandlerThreads() {
        mHandlerThread1 = new HandlerThread("videoBitmapDisplay1");
        mHandlerThread1.start();
        mHandlerThread2 = new HandlerThread("videoBitmapDisplay2");
        mHandlerThread2.start();
        // The handlers are created after start() because getLooper waits until the thread's looper
        // is ready.
        mHandler1 = new Handler(mHandlerThread1.getLooper());
        mHandler2 = new Handler(mHandlerThread2.getLooper());
    }

    @Override
    public void destroy() {
        if (mHandlerThread1 != null) {
            mHandlerThread1.quit();
        }
        if (mHandlerThread2 != null) {
            mHandlerThread2.quit();
        }
    }

    @Override
    public void update(List<MediaInfo> items) {
        if (items == null)
            return;
        // Resets the checked state and order on every item, then publishes the list and rebuilds
        // the MediaUtils mapping before the grid redraws.
        models.clear();
        for (MediaInfo item : items) {
            item.isChecked = false;
            item.order = -1;
            models.add(item);
        }
        MediaUtils.allMediaInfos = models;
        MediaUtils.mediaInfoMapping();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        VideoItem convertItem;
        // A view is reused only if it is a VideoItem, and each new item gets the square layout
        // params from setItemWidth.
        if (convertView != null && convertView instanceof VideoItem) {
            convertItem = (VideoItem) convertView;
        } else {
            convertItem = new VideoItem(context);
            convertItem.mRlPhotoItem.setLayoutParams(itemLayoutParams);
        }


        MediaInfo info = models.get(position);
        final boolean isSelect = info.isChecked;

        try {
            Log.d("wraith", "render image position " + position);
            // A failure while loading a thumbnail is only printed, so the selection state and
            // listeners below are still bound.
            bindThumbnail(info.getVideoURL(), info.getVideoId(), convertItem, info, position);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        convertItem.setSelected(isSelect);

        // Listeners are set again on every bind because a recycled view now stands for a different
        // position.
        convertItem.getBgItem().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreviewClicked(position);
                }
                Log.d("wraith", "click image position " + position);
            }
        });

        convertItem.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The position was captured at bind time, so this guards against the list having
                // shrunk since then.
                if (models != null && models.size() > position) {
                    MediaInfo mediaInfo = models.get(position);
                    // The limits are checked before any state changes, so a rejected video shows a
                    // toast and keeps its state.
                    if (!hasBuildSelectedLimited(mediaInfo)) {
                        return;
                    }
                    // only one video can be selected at a time
                    if (position < models.size()) {
                        MediaInfo item = models.get(position);
                        // Each current selection is passed to replaceVideo before this item is
                        // toggled.
                        for (MediaInfo selected:MediaUtils.selectMediaInfos){
                           MediaUtils.replaceVideo(selected);
                        }
                        item.isChecked = !item.isChecked;
                        if (item.isChecked) {
                            MediaUtils.addMedia(item);
                        } else {
                            MediaUtils.replaceVideo(item);

                        }
                    }
                    // This gives immediate feedback with the selection count, and
                    // notifyDataSetChanged then rebinds every cell with its own order.
                    convertItem
                            .setSelectNumber(MediaUtils.selectMediaInfos.size(), models.get(position).isChecked, false);
                    listener.onSelectClicked(v, position);
                    notifyDataSetChanged();// 刷新所有图标

                }
            }
        });

        convertItem.setSelectNumber(models.get(position).order, isSelect, false);

        return convertItem;
    }

    /**
     * Returns true for null or non-video items. Otherwise the duration is cut to whole seconds, so
     * 10999 ms gives 10 s and passes the default minimum, while 8000 ms gives 8 s, shows a toast
     * and returns false.
     */
    private boolean hasBuildSelectedLimited(MediaInfo info){
        if (info == null || (!MediaConstant.MEDIA_VIDEO.equals(info.getMediaType()))){
            return true;
        }
        long size = info.getSize(); //目前视频最大限制 1024
        int duration = info.getDuration() / 1000; //目前视频时长限制在10 - 300 s

        // The defaults are written back into the fields, so later calls also see 10 and 300.
        if(minDuration == 0)
            minDuration = 10;
        if(duration < minDuration){
            ZenvelixToast.makeText(context, "视频最短" + minDuration + "秒哦～", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(maxDuration == 0)
            maxDuration = 300;
        String describle;
        // Only the default limit is shown as minutes. A limit of 60, for example, is shown as
        // "60秒".
        if(maxDuration == 300){
            describle = "5分钟";
        }else {
            describle = maxDuration + "秒";
        }
        if(duration > maxDuration){
            ZenvelixToast.makeText(context, "上传视频最长不能超过" + describle + "哦", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 1024 * 1024 * 1024 = 1073741824, which still fits in an int, and the byte size must not
        // exceed it.
        if(size > 1024 * 1024 * 1024){
            ZenvelixToast.makeText(context, "上传视频最大不能超过1G，且时长不能超过5分钟哦", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Passing 0 for either value falls back to its default at the next check.
     */
    public void setLimit(int minDuration, int maxDuration){
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /**
     * Cover sources are tried in this order: the URL cache, the cover stored on the MediaInfo,
     * then background extraction.
     */
    private void bindThumbnail(final String url, final int id, final VideoItem convertItem, final MediaInfo mediaInfo, final int position) {
        boundUrls.put(convertItem, url);
        // A cache hit returns early, while a stored cover is shown without being cached.
        if (!TextUtils.isEmpty(coverCache.get(url))){
            convertItem.setImageDrawable(coverCache.get(url), mediaInfo.getDuration(), mediaInfo.getSize());
            return;
        }else if (!TextUtils.isEmpty(mediaInfo.getCoverImage())) {
            convertItem.setImageDrawable(mediaInfo.getCoverImage(), mediaInfo.getDuration(), mediaInfo.getSize());
        } else {
            // The view is cleared first so it does not keep a cover from its previous binding
            // while the new one loads.
            convertItem.clearImage();
            // Odd positions go to mHandler1 and even ones to mHandler2. For example, position 3
            // goes to mHandler1 and position 4 to mHandler2.
            Handler handler = position % 2 == 1 ? mHandler1 : mHandler2;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // getCoverPath returns "" when no row is found and null on an exception. Both
                    // trigger the VideoUtils fallback.
                    String coverPath = getCoverPath(mediaInfo);
                    if (TextUtils.isEmpty(coverPath)) {
                        coverPath = VideoUtils.getThumbnailFromVideo(context, url, id);
                    }
                    // The path is stored on the item and in the cache so later binds skip the
                    // background work.
                    mediaInfo.setCoverImage(coverPath);
                    coverCache.put(url, coverPath);
                    final String finalCoverPath = coverPath;
                    convertItem.post(new Runnable() {
                        @Override
                        public void run() {
                            // Meanwhile the view may have been rebound to another video, and then
                            // this stale result is ignored.
                            if (!TextUtils.equals(url, boundUrls.get(convertItem))) {
                                return;
                            }
                            convertItem.setImageDrawable(finalCoverPath, mediaInfo.getDuration(), mediaInfo.getSize());
                        }
                    });
                }
            });
        }
    }

    private String getCoverPath(MediaInfo mediaInfo) {
        String coverPath = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // On Android Q and later, a 200x200 thumbnail is loaded through the resolver and saved
            // to a local file named after the video id.
            if (APILevelUtil.isOnAndroidQ()) {
                Bitmap bitmap = contentResolver.loadThumbnail(Uri.parse(mediaInfo.getVideoURL()), new Size(200, 200), null);
                coverPath = VideoUtils.saveBitmapLocal(context, bitmap, String.valueOf(mediaInfo.getVideoId()));
            } else {
                // The bitmap returned here is discarded. The path is then read from the thumbnails
                // table by video id.
                MediaStore.Video.Thumbnails.getThumbnail(contentResolver, mediaInfo.getVideoId(), MediaStore.Video.Thumbnails.MICRO_KIND, null);
                String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                Cursor cursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{mediaInfo.getVideoId() + ""}, null);
                try {
                    // Only the first matching row is used.
                    if (cursor.moveToNext()) {
                        coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception ex) {
            UniApi.c().e("VideoSelectorAdapter", ex.toString());
            coverPath = null;
        }
        return coverPath;
    }

    @Override
    public void setListener(onGridClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ArrayList<MediaInfo> getItems() {
        // Lists with more than one item are copied, but a list of zero or one item is returned as
        // the backing list itself.
        if(models.size() > 1) {
            int len = models.size();
            ArrayList<MediaInfo> infos = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                infos.add(models.get(i));
            }
            return infos;
        } else
            return models;
    }

    @Override
    public void setItemWidth(int width) {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.zenvelix_sticky_item_horizontalSpacing);
        // Splits the width into horizentalNum square cells after removing the gaps. For example,
        // width 1080 with 4 columns and 6 px spacing gives (1080 - 18) / 4 = 265.
        itemWidth = (width - (horizentalNum - 1) * spacing) / horizentalNum;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
    }
}
