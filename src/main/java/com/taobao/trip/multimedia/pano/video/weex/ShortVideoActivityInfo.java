/*
 * Declares a public class whose only member is a no-argument constructor.
 */
package com.taobao.trip.multimedia.pano.video.weex;

import java.util.HashMap;

public class ShortVideoActivityInfo {

    public ShortVideoActivityInfo() {
        new HashMap<>(64);
    }
}
