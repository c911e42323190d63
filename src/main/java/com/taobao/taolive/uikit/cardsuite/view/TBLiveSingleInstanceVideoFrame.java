/*
 * One video frame shared by all cards that play video. getInstance builds it lazily with the first
 * caller's context and ignores later contexts. destroyInstance destroys it and clears the
 * reference, so the next getInstance call builds a new frame.
 */
package com.taobao.taolive.uikit.cardsuite.view;

import android.content.Context;

import com.taobao.taolive.uikit.livecard.TaoliveVideoFrame;

/*
* video播放器，全局单例
* */
public class TBLiveSingleInstanceVideoFrame extends TaoliveVideoFrame{

    private static TBLiveSingleInstanceVideoFrame mVideoFrameInstance = null;
    private TBLiveSingleInstanceVideoFrame(Context context) {
        super(context);
    }
    public static TBLiveSingleInstanceVideoFrame getInstance(Context context){
        if (mVideoFrameInstance == null) {
            mVideoFrameInstance = new TBLiveSingleInstanceVideoFrame(context);
        }

        return mVideoFrameInstance;
    }

    public static void destroyInstance() {
        if (mVideoFrameInstance != null) {
            mVideoFrameInstance.destroy();
            mVideoFrameInstance = null;
        }

    }
}
