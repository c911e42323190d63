/*
 * Lifecycle contract for a description video view: init with a play parameter and an auto-play
 * flag, then pause, resume and destroy calls driven by the hosting page.
 */
package com.taobao.android.detail.core.open.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taobao.android.detail.core.event.basic.PlayVideoEvent;

public interface IDescVideoView {

    void init(Context context, @NonNull PlayVideoEvent.VideoParam param, boolean autoPlay);

    /**
     * 暂停视频
     */
    void pauseVideo();

    /**
     * 销毁视频
     */
    void videoOnDestroy();

    /**
     * 退出页面，暂停视频
     */
    void videoOnPause(boolean finishing, boolean viewCreated);

    /**
     * 再次进入页面，恢复视频
     */
    void videoOnResume();
}
