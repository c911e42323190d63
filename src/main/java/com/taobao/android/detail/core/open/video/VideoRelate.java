/*
 * Holds the main-picture small-video controller and the description video view in one object. Both
 * start null and are plain references, set and read without checks or locking.
 */
package com.taobao.android.detail.core.open.video;

/**
 * 视频联动容器
 */
public class VideoRelate {

    //主图小视频控制
    private IDetailMinVideoController detailMinVideoController;
    //描述视频控制
    private IDescVideoView descVideoView;


    public IDescVideoView getDescVideoView() {
        return descVideoView;
    }

    public IDetailMinVideoController getDetailMinVideoController() {
        return detailMinVideoController;
    }

    public void setDescVideoView(IDescVideoView descVideoView) {
        this.descVideoView = descVideoView;
    }

    public void setDetailMinVideoController(IDetailMinVideoController detailMinVideoController) {
        this.detailMinVideoController = detailMinVideoController;
    }
}
