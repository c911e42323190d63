package com.zenvelix.photoselect.polites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenvelix.commonui.photobrowser.photoview.PhotoView;
import com.zenvelix.commonui.photobrowser.photoview.PhotoViewAttacher;

/**
 * The photo picker's zoomable preview image: a PhotoView whose click listener hears single taps,
 * since the view's own touch handling takes every touch.
 */
public class GestureImageView extends PhotoView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        super.setOnClickListener(listener);
        getAttacher().setOnPhotoTapListener(listener == null ? null : new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onClick(view);
            }
        });
    }
}
