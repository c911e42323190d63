package com.taobao.trip.destination.ui.album.mtop.dataModel;

import java.io.Serializable;

/**
 * Data of AlbumItemModel as the server sends it; fields are read by name.
 */
public class AlbumItemModel implements Serializable {
    public String imagesPath;
    public String mediaType;
    public PanoramaBean panorama;
    public double ratio;
    public VideoBean video;

    public static class PanoramaBean implements Serializable {
    }

    public static class VideoBean implements Serializable {
    }
}
