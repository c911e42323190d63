/*
 * Fetches the media items of one named album and delivers them to a listener on the main thread.
 * start() runs on the calling thread, which in PhotoSelectorDomain is its single worker, queries
 * the inherited albumController synchronously, and posts the resulting list through a Handler
 * bound to the main looper, so onPhotoLoaded runs on the UI thread.
 */
package com.zenvelix.photoselect.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.photoselect.ui.ZenvelixPhotoSelectFragment;
import com.zenvelix.picturecomment.data.MediaInfo;

import java.util.List;

public class PhotoSelectorAlbumTask extends PhotoSelectorTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void start() {
        // If InstrumentAPI.support accepts id "1", the call and its arguments go to the surgeon
        // dispatcher and the body below is skipped; every method other than constructors in these
        // files opens this way.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper()) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(Message msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                    return;
                }
                listener.onPhotoLoaded((List<MediaInfo>) msg.obj);
            }
        };

        String albumName = this.albumName;
        List<MediaInfo> infos = albumController.getAlbumMediaInfo(albumName);

        Message msg = new Message();
        msg.obj = infos;
        handler.sendMessage(msg);
    }

    private ZenvelixPhotoSelectFragment.OnLocalReccentListener listener;
    private String albumName;

    public PhotoSelectorAlbumTask(Context context, String albumName, ZenvelixPhotoSelectFragment.OnLocalReccentListener listener, String mediaType) {
        super(context, mediaType);
        this.albumName = albumName;
        this.listener = listener;
    }

}
