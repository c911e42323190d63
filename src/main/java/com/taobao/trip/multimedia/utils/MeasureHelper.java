/*
 * Computes a width and height for a video view that keep the video's aspect ratio within the
 * measure specs Android passes to onMeasure. Callers set the video size with setVideoSize, call
 * onMeasure with the parent's specs, then read the result through getMeasuredWidth and
 * getMeasuredHeight, which return 0 until onMeasure has run. Each public method first asks
 * InstrumentAPI whether its key is supported on $surgeonFlag; if so, it passes its arguments to
 * surgeon$dispatch and returns without running its own body.
 */
package com.taobao.trip.multimedia.utils;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class MeasureHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The video size comes from the last setVideoSize call and the measured size from the last
     * onMeasure call; all four start at 0.
     */
    private int videoWidth, videoHeight, measuredHeight, measuredWidth;

    public void setVideoSize(int videoWidth, int videoHeight) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{this, videoWidth, videoHeight});
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED. This is the result that is kept when either video dimension is 0 or less,
        // because the aspect-ratio branches below are then skipped.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                // fit the video's aspect ratio inside the available area
                float videoRatio = (float) videoWidth / videoHeight;
                // When the video is wider than the box, width is the limit. For example, a
                // 1920x1080 video in AT_MOST 1000x1000 has ratio 1.78, which is above 1.0, so the
                // result is 1000 by (int)(1000/1.78) = 562.
                if (videoRatio > (float) widthSpecSize / heightSpecSize) {
                    width = widthSpecSize;
                    height = (int) (widthSpecSize / videoRatio);
                } else {
                    width = (int) (heightSpecSize * videoRatio);
                    height = heightSpecSize;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                // Compares the two ratios by cross-multiplying in integers and shrinks whichever
                // side is too long. For example, a 1920x1080 video in EXACTLY 1080x1920 gives
                // 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 by integer
                // division.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                // Height follows the exact width at the video's ratio, so a 1920x1080 video at
                // width 720 gets height 405. Only height is then capped by an AT_MOST limit, and
                // width stays as it was.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                // This is the mirror of the exact-width case: width follows the exact height, and
                // only width is capped by an AT_MOST limit.
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // Here neither spec is EXACTLY. The code starts from the video's own size and
                // scales down, height first and then width, whenever an AT_MOST limit is exceeded;
                // each cap recomputes the other side. For example, 1920x1080 with width AT_MOST
                // 800 and height UNSPECIFIED gives 800x450.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        // These values are what the getters return until the next onMeasure call.
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            return (Integer) incrementalChange.surgeon$dispatch("3", new Object[]{this});
        }
        return this.measuredWidth;
    }

    public int getMeasuredHeight() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "4")) {
            return (Integer) incrementalChange.surgeon$dispatch("4", new Object[]{this});
        }
        return this.measuredHeight;
    }
}
