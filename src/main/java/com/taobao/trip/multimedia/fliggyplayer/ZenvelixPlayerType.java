package com.taobao.trip.multimedia.fliggyplayer;

/**
 * The control style of the video player: simple (no controls), center (a center play button) or
 * standard (full controls).
 */
public enum ZenvelixPlayerType {
    ZENVELIX_SIMPLE,
    ZENVELIX_CENTER,
    ZENVELIX_STANDARD
}
