package com.taobao.trip.multimedia.shortvideo.page.event;

/**
 * Posted when the user taps the short video to pause or resume it.
 */
public class VideoPauseEvent {
}
