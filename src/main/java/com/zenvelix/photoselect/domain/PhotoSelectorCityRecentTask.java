/*
 * Asks the album controller for the recent media grouped by city, on whatever thread calls start,
 * then posts the result to the main looper so the listener can update views from it.
 */
package com.zenvelix.photoselect.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvelix.photoselect.ui.ZenvelixPhotoSelectFragment;
import com.zenvelix.picturecomment.data.AlbumMediaInfo;

/**
 * Loads the recent media with its city albums and hands them to the listener on the main thread.
 */
public class PhotoSelectorCityRecentTask extends PhotoSelectorTask {

    private final ZenvelixPhotoSelectFragment.OnLocalCityRecentListener listener;

    public PhotoSelectorCityRecentTask(Context context, ZenvelixPhotoSelectFragment.OnLocalCityRecentListener listener, String mediaType) {
        super(context, mediaType);
        this.listener = listener;
    }

    @Override
    public void start() {
        // The query runs on the calling thread; only handing the result to the listener moves to
        // the main thread.
        final AlbumMediaInfo info = albumController.getCurrentCityMediaInfo();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCityPhotoLoaded(info);
            }
        });
    }
}
