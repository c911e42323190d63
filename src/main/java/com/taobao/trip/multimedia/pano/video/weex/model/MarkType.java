package com.taobao.trip.multimedia.pano.video.weex.model;

/**
 * How a mark on a video is drawn: as its picture or as its title text.
 */
public enum MarkType {
    IMAGE,
    TEXT
}
