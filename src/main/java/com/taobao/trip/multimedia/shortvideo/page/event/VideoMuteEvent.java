package com.taobao.trip.multimedia.shortvideo.page.event;

/**
 * Posted when the user mutes or unmutes the short videos; every page follows it.
 */
public class VideoMuteEvent {
    public final boolean mute;

    public VideoMuteEvent(boolean mute) {
        this.mute = mute;
    }
}
