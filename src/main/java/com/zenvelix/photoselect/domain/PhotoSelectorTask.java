package com.zenvelix.photoselect.domain;

import android.content.Context;

import com.zenvelix.photoselect.controller.AlbumController;
import com.zenvelix.photoselect.controller.BaseAlbumController;
import com.zenvelix.photoselect.controller.VideoAlbumController;
import com.zenvelix.photoselect.util.MediaConstant;

/**
 * One media query that PhotoSelectorDomain's worker runs once storage may be read. The media type
 * picks the controller: videos for "media_video", pictures otherwise.
 */
public abstract class PhotoSelectorTask {

    protected final Context context;
    protected final BaseAlbumController albumController;

    public PhotoSelectorTask(Context context, String mediaType) {
        this.context = context;
        this.albumController = MediaConstant.MEDIA_VIDEO.equals(mediaType)
                ? new VideoAlbumController(context) : new AlbumController(context);
    }

    /** Runs the query on the calling thread and hands the result to the main thread. */
    public abstract void start();
}
