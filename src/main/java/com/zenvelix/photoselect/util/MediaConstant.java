package com.zenvelix.photoselect.util;

/**
 * The media types of the picker, as passed in the "mediaType" extra.
 */
public class MediaConstant {
    public static final String MEDIA_VIDEO = "video";
}
