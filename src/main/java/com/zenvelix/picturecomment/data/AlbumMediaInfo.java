/*
 * A serializable holder with no logic: the pictures and the albums are kept and returned as given,
 * and each is null until it is set.
 */
package com.zenvelix.picturecomment.data;

import com.zenvelix.photoselect.model.AlbumModel;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of one place and the albums they fall into.
 */
public class AlbumMediaInfo implements Serializable {
    private List<MediaInfo> photos;
    private List<AlbumModel> albums;

    public List<MediaInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MediaInfo> photos) {
        this.photos = photos;
    }

    public List<AlbumModel> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumModel> albums) {
        this.albums = albums;
    }
}
