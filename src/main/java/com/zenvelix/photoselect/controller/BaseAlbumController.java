package com.zenvelix.photoselect.controller;

import android.content.ContentResolver;
import android.content.Context;

import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.zenvelix.photoselect.model.AlbumModel;
import com.zenvelix.picturecomment.data.AlbumMediaInfo;
import com.zenvelix.picturecomment.data.MediaInfo;

import java.util.List;

/**
 * Reads the device's media through the content resolver: the recent media, the albums, one
 * album's media and the media grouped by city. AlbumController reads pictures, VideoAlbumController
 * videos.
 */
public abstract class BaseAlbumController {

    protected final ContentResolver resolver;

    public BaseAlbumController(Context context) {
        this.resolver = context.getContentResolver();
    }

    public abstract List<PhotoModel> getCurrent();

    public abstract List<MediaInfo> getCurrentMediaInfo();

    public abstract List<AlbumModel> getAlbums();

    public abstract List<PhotoModel> getAlbum(String name);

    public abstract List<MediaInfo> getAlbumMediaInfo(String name);

    public abstract AlbumMediaInfo getCurrentCityMediaInfo();
}
