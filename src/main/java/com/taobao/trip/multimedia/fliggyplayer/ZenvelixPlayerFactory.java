/*
 * Turns a player type string into a new ZenvelixPlayerInner, building a fresh object on every
 * call, so callers never share a player instance between two calls.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import mivevan.android.uniapi.UniApi;

public class ZenvelixPlayerFactory {

    public static ZenvelixPlayerInner getZenvelixPlayerInstance(String name) {
        UniApi.c().i("AVSDK ZenvelixPlayer", "getZenvelixPlayerInstance type:" + name);
        ZenvelixPlayerInner inner;
        // Each check calls equals on the constant, so a null name matches nothing and ends in the
        // exception rather than a NullPointerException; matching is exact and case-sensitive.
        if ("dwinstance_type".equals(name)) {
            inner = new DWInstancePlayer();
        } else if ("center_type".equals(name)) {
            inner = new MediaPlayerCenterInstance();
        } else if ("heigh_dwInstance_player".equals(name)) {
            inner = new DWHighInstancePlayer();
        } else if ("standard_player".equals(name)) {
            inner = new ZenvelixStandardPlayer();
        } else {
            throw new RuntimeException("type[" + name + "]播放器类型无法识别，没有匹配的对象");
        }
        return inner;
    }
}
