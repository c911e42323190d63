package com.taobao.trip.commonbusiness.aiask;

/**
 * Where the AI ask input box sits: on a normal page, or over the camera page (transparent box,
 * white text).
 */
public enum AiAskInputBiz {
    NORMAL, CAMERA
}
