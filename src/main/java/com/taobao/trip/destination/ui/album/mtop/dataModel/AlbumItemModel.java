/*
 * Server data for one album item: an image path, an int mediaType, an aspect ratio, and optional
 * panorama and video blocks. Each block carries a cover, an icon and barrage strings, plus its
 * media source.
 */
package com.taobao.trip.destination.ui.album.mtop.dataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Data of AlbumItemModel as the server sends it; fields are read by name.
 */
public class AlbumItemModel implements Serializable {
    public String imagesPath;
    public int mediaType;
    public PanoramaBean panorama;
    /**
     * A double that stays 0 when the server omits it.
     */
    public double ratio;
    public VideoBean video;

    public static class PanoramaBean implements Serializable {
        public List<String> barrages;
        public String coverImg;
        public String iconUrl;
        /**
         * A single string, not a list like barrages.
         */
        public String pics;
    }

    public static class VideoBean implements Serializable {
        public List<String> barrages;
        public String coverImg;
        public String iconUrl;
        public String videoUrl;
    }
}
