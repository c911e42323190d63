/*
 * Read-only description of one ad request: its media type, placement, size, video and reward
 * flags, ad unit and app ids, and the view it is shown in.
 */
package com.dalrilor.ad.internal.request;

import com.dalrilor.ad.AdSize;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.view.AdContentView;

public interface AdRequestData {
    /**
     * 获取Mediatype
     */
    MediaType getMediaType();

    String getPlacement();
    AdSize getAdSize();
    boolean isVideo();

    String getAdUnitId();

    String getAppId();

    boolean isRewardEnabled();

    AdContentView getView();
}
