package com.kwad.sdk.core.video;

import android.content.Context;
import android.view.TextureView;

/**
 * 按视频宽高比测量尺寸的 TextureView
 */
public final class VideoTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public VideoTextureView(final Context context) {
        super(context);
    }

    /**
     * Re-layout only on an actual size change; repeating the same size does nothing.
     */
    public final void adaptVideoSize(final int width, final int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        float rotation = getRotation();
        // At 90 or 270 degrees the content is drawn turned, so the parent's width limit bounds the
        // view's height and the reverse.
        if (rotation == 90 || rotation == 270) {
            int tempMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = tempMeasureSpec;
        }
        width = getDefaultSize(videoWidth, widthMeasureSpec);
        height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Until both video dimensions are positive the spec-based default size is kept, which also
        // keeps the divisions below away from zero.
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            int w;
            int h;
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;
                // for compatibility, we adjust size based on aspect ratio
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // can't fit, adjust (again) to match aspect ratio
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // both width and height are not fixed, try use original width and height
                w = videoWidth;
                h = videoHeight;
                // this would highly probably exceeds the bounds of the parent view, try to preserve the aspect ratio
                if (heightSpecMode == MeasureSpec.AT_MOST && h > heightSpecSize) {
                    // Both sides scale by the same factor; 1920x1080 under an at-most height of
                    // 540 becomes 960x540.
                    w = w * heightSpecSize / h;
                    h = heightSpecSize;
                }
                // then fit the width, using the video's own aspect ratio
                if (widthSpecMode == MeasureSpec.AT_MOST && w > widthSpecSize) {
                    h = videoHeight * widthSpecSize / videoWidth;
                    w = widthSpecSize;
                }
                width = w;
                height = h;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void setRotation(final float rotation) {
        // Only a changed rotation re-measures, because onMeasure swaps the specs for 90 and 270.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
