package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.view.View;

/**
 * 业务层回调接口。
 */
public interface IVideoBizLayer {

    /**
     * 业务层布局文件
     * @return 布局xml对应资源id
     */
    int getLayoutId();

    /**
     * 业务层布局中数据绑定
     * @param data : json数据
     * @param container : 业务层布局对应view
     */
    void bindData(Object data, View container);

    /**
     * 当前播放的视频获取当前的静音模式
     */
    boolean isMute();

    /**
     * Page滑入的时候触发业务层逻辑
     */
    void onPageShown(boolean diff, View container);

    /**
     * Page滑出的时候触发业务层逻辑
     */
    void onPageHidden(boolean diff, View container);
}
