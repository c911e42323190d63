package com.zenvelix.commonui.photobrowser.photoview;

/** What a photo's gesture detector reports: drags, flings and pinches. */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
