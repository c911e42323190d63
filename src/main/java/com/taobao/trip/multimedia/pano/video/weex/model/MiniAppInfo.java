package com.taobao.trip.multimedia.pano.video.weex.model;

import java.io.Serializable;

/**
 * Data of MiniAppInfo as the server sends it; fields are read by name.
 */
public class MiniAppInfo implements Serializable {
}
