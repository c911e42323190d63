/*
 * Walks an AdResponse to collect media URLs. Video responses supply the video URL and cover. Other
 * responses supply image URLs and add one UBiXImage per examined image to imageList. isVideo picks
 * the video or image branch. useAltUrl picks videoUrl or hdUrl over url, and in the video branch
 * it also skips the cover. All work happens in the private constructor, which is reached only
 * through the static create factory.
 */
package com.evvolin.ssp.ad.impl;

import android.text.TextUtils;

import com.evvolin.ssp.ad.engine.protocol.response.AdResponse;
import com.evvolin.ssp.open.ParamsReview;
import com.evvolin.ssp.open.nativee.UBiXImage;
import com.evvolin.ssp.open.nativee.UBiXVideo;

import java.util.ArrayList;

public class NativeAdParams extends ParamsReview {
    private ArrayList<UBiXImage> imageList = new ArrayList<>();
    private UBiXVideo video = new UBiXVideo();

    /**
     * Requires a non-null response.body, plus body.video in the video branch or body.images
     * otherwise, since each is dereferenced without a check.
     */
    private NativeAdParams(AdResponse response, boolean isVideo, boolean checkExtra, boolean useAltUrl) {
        if (checkExtra) {
            String extra = response.body.extra;
        }
        ArrayList<String> urls = new ArrayList<>();
        if (isVideo) {
            AdResponse.Body.VideoInfo videoInfo = response.body.video;
            // urls can end up with zero, one or two entries, because each candidate is added only
            // when non-empty.
            if (useAltUrl) {
                if (!TextUtils.isEmpty(videoInfo.videoUrl)) {
                    urls.add(response.body.video.videoUrl);
                }
            } else {
                if (!TextUtils.isEmpty(videoInfo.url)) {
                    urls.add(response.body.video.url);
                }
                if (!TextUtils.isEmpty(response.body.video.coverUrl)) {
                    urls.add(response.body.video.coverUrl);
                }
            }
            int width = response.body.video.width;
            int height = response.body.video.height;
            String coverUrl = response.body.video.coverUrl;
            String url = response.body.video.url;
            String videoUrl = response.body.video.videoUrl;
            float ratio = response.body.video.ratio;
        } else {
            // ad type 2005 carries several images, the others only the first one
            boolean isMultiImage = response.body.adType == 2005;
            // The bound is images.length for type 2005 and 1 otherwise, so a non-2005 response
            // with an empty images array throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < (isMultiImage ? response.body.images.length : 1); i++) {
                AdResponse.Body.ImageInfo imageInfo = response.body.images[i];
                if (useAltUrl) {
                    if (!TextUtils.isEmpty(imageInfo.hdUrl)) {
                        urls.add(imageInfo.hdUrl);
                    }
                } else {
                    if (!TextUtils.isEmpty(imageInfo.url)) {
                        urls.add(imageInfo.url);
                    }
                }
                // An image entry is appended even when its URL was empty and not collected, so
                // imageList can be longer than urls.
                UBiXImage image = new UBiXImage();
                String imageUrl = imageInfo.url;
                imageList.add(image);
            }
            // 默认为第一张图
            String imgUrl = urls.get(0);
        }
        String landingPageUrl = response.landingPageUrl;
        String clickUrl = response.body.clickUrl;
    }

    /**
     * The only way to build an instance, since the constructor is private; the result is returned
     * as the ParamsReview base type.
     */
    public static ParamsReview create(AdResponse response, boolean isVideo, boolean checkExtra, boolean useAltUrl) {
        return new NativeAdParams(response, isVideo, checkExtra, useAltUrl);
    }
}
