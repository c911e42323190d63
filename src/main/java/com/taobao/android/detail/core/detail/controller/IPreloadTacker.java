/*
 * Supplies the key-value parameters that preload reporting attaches to tracking.
 */
package com.taobao.android.detail.core.detail.controller;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 预加载上报接口
 */
public interface IPreloadTacker {
    @NonNull
    Map<String, String> getTrackParams();
}
