package com.taobao.trip.multimedia.pano.image.common;

/**
 * The rotation of the panorama view against the device.
 */
public enum Orientation {
    ORIENTATION_0,
    ORIENTATION_90,
    ORIENTATION_180,
    ORIENTATION_270
}
