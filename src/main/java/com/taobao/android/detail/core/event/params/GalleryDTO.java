/*
 * Mutable parameter holder for an image gallery: image URL lists, a position, video and panorama
 * links, item and seller ids, display flags and description maps, all public fields that callers
 * fill in directly.
 */
package com.taobao.android.detail.core.event.params;

import android.view.View;

import com.taobao.android.detail.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryDTO {
    /**
     * 大图地址集合
     */
    public ArrayList<String> bigImages;

    /**
     * 位置编号
     */
    public int index;

    /**
     * 位置编号
     */
    public int currentNumber;

    /**
     * 视频地址
     */
    public String videoURL;

    /**
     * 视频缩略图
     */
    public String videoThumbnailURL;

    public String panoramaUrl;

    public String hdPanoramaUrl;

    /**
     * 高清全景图大小
     */
    public String hdPanoramaFileSize;

    public String sellerId;

    public String itemId;

    public boolean isLowNetwork;

    public boolean supportLongPress = false;

    /**
     * Starts as an empty list so the no-argument constructor leaves it non-null; the
     * three-argument constructor replaces it with the caller's list, which may be null.
     */
    public ArrayList<String> sourceImages = new ArrayList();

    public View view;

    public boolean fromDetailMain = false;

    public HashMap<String, String> descMap;

    public HashMap<String, String> subDescMap;

    public boolean needAutoPlay;

    public GalleryDTO() {
        // Network mode is read only here and in the other constructor, so later network changes
        // are not reflected.
        this.isLowNetwork = NetworkUtils.isLowNetworkMode();
    }

    public void setBigImages(ArrayList<String> bigImages){
        this.bigImages = bigImages;
    }

    public GalleryDTO(int index, ArrayList<String> sourceImages, View view) {
        this.index = index;
        this.sourceImages = sourceImages;
        this.view = view;
        this.isLowNetwork = NetworkUtils.isLowNetworkMode();
    }
}
