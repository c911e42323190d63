// Stand-in for com.kwad.sdk.core.response.model.PhotoInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class PhotoInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class BaseInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class VideoInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.lang.Object manifest;
    }
    public com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo videoInfo;
}
