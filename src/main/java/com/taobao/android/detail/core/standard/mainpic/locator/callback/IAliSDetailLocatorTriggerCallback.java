package com.taobao.android.detail.core.standard.mainpic.locator.callback;

import androidx.annotation.NonNull;

import com.taobao.android.detail.core.standard.mainpic.locator.extension.AliSDetailLocatorModel;

/**
 * 定位器触发后的回调
 */
public interface IAliSDetailLocatorTriggerCallback {

    /**
     * 拿到一个有效的定位器信息
     */
    void onFoundLocatorComponent(@NonNull AliSDetailLocatorModel locatorModel);

    /**
     * 定位器对应的组件展示出来的时候
     */
    void onFrameComponentShown(@NonNull AliSDetailLocatorModel locatorModel);

    /**
     * 定位器对应的组件展示出来且处于空闲时
     */
    void onFrameComponentShownWhenIdle(@NonNull AliSDetailLocatorModel locatorModel);
}
