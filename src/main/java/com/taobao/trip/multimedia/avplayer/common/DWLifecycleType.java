package com.taobao.trip.multimedia.avplayer.common;

/**
 * Stages of a DW video: before it starts, starting, playing, and after it ended.
 */
public enum DWLifecycleType {
    BEFORE,
    MID_BEGIN,
    MID,
    AFTER
}
