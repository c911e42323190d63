// Stand-in for the messaging SDK (com.taobao.message.uikit.media.query.bean): a picked video with its cover image; keeps what it is given. Type 1 is a video.
package com.taobao.message.uikit.media.query.bean;

public class VideoItem extends ImageItem {
    private String mVideoPath;
    private int mDuration;

    @Override
    public int getType() {
        return 1;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }
}
