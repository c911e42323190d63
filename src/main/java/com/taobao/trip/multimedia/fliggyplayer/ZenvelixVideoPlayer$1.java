package com.taobao.trip.multimedia.fliggyplayer;

/**
 * Implements IZenvelixControllerListener, which declares no methods, so nothing is overridden.
 */
public class ZenvelixVideoPlayer$1 implements IZenvelixControllerListener {
}
