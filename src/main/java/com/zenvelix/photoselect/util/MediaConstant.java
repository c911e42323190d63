package com.zenvelix.photoselect.util;

/**
 * The media types of the picker, as passed in the "mediaType" extra and kept on each MediaInfo.
 */
public class MediaConstant {
    public static final String MEDIA_PHOTO = "media_photo";
    public static final String MEDIA_VIDEO = "media_video";
}
