/*
 * Fetches the current media items from the inherited albumController and delivers them to an
 * OnLocalReccentListener on the main thread. start() runs the query synchronously on the calling
 * thread, in PhotoSelectorDomain its worker, then sends the list in a Message to a Handler bound
 * to the main looper, whose handleMessage casts msg.obj back to a List of MediaInfo and calls
 * onPhotoLoaded.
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

public class PhotoSelectorRecentTask extends PhotoSelectorTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        long startTime = System.nanoTime();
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

        // Runs on the worker thread, so a slow query delays only later queued tasks, not the UI.
        List<MediaInfo> infos = albumController.getCurrentMediaInfo();

        Message msg = new Message();
        msg.obj = infos;
        handler.sendMessage(msg);
    }

    private ZenvelixPhotoSelectFragment.OnLocalReccentListener listener;

    public PhotoSelectorRecentTask(Context context, ZenvelixPhotoSelectFragment.OnLocalReccentListener listener, String mediaType) {
        super(context, mediaType);
        this.listener = listener;
    }

}
