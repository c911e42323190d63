/*
 * Presents an AdResponse as request data. isVideo, getAppId and getPlacement read the wrapped
 * response, which must be assigned first, while the media type is always NEW_SPLASH, reward is
 * off, and the unit id, view and size are fixed values.
 */
package com.dalrilor.ad.internal.media;

import com.dalrilor.ad.AdSize;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.request.AdRequestData;
import com.dalrilor.ad.internal.request.AdResponse;
import com.dalrilor.ad.internal.view.AdView;

class ResponseRequestData implements AdRequestData {
  AdResponse response;

  @Override
  public MediaType getMediaType() {
    return MediaType.NEW_SPLASH;
  }

  @Override
  public String getAdUnitId() {
    return "";
  }

  @Override
  public AdView getView() {
    return null;
  }

  @Override
  public AdSize getAdSize() {
    return null;
  }

  @Override
  public boolean isVideo() {
    return response.isVideo();
  }

  @Override
  public String getAppId() {
    return response.getAppId();
  }

  @Override
  public String getPlacement() {
    return response.getPlacement();
  }

  @Override
  public boolean isRewardEnabled() {
    return false;
  }
}
