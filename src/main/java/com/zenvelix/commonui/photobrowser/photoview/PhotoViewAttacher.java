/*
 * Three matrices are kept. baseMatrix fits the drawable, suppMatrix holds the user's zoom and pan,
 * and drawMatrix is their product, set on the view. Every change to suppMatrix goes through
 * checkAndDisplayMatrix, which clamps it and displays the result. onTouch feeds a tap detector
 * (taps, double taps, long presses) and a scale/drag detector that calls back onDrag, onFling and
 * onScale. The dragging flag separates panning the picture from moving the whole view, and it
 * decides whether dragListener hears onDragEnd on release.
 */
package com.zenvelix.commonui.photobrowser.photoview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom, pan, fling and drag-to-dismiss for an ImageView. The drawable is fitted to the view (or to
 * its width, for long pictures) by a base matrix; the user's zoom and pan stay in a second matrix.
 * At the smallest scale a mostly vertical drag moves the whole view and is reported to the drag
 * listener, which decides on release whether the photo is dismissed or put back.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    public interface OnPhotoTapListener {
        /** x and y are where the tap fell, as fractions of the shown picture's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnDragListener {
        void onDragStart();

        /** move is true when the drag went far enough to dismiss the photo. */
        void onDragEnd(boolean move);
    }

    /**
     * A double tap cycles 1.0 → 1.75 → 3.0 → 1.0. A pinch can take the scale down to about half of
     * MIN_SCALE, and release springs it back; growth stops once MAX_SCALE is reached.
     */
    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final GestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix, rebuilt from baseMatrix and suppMatrix before each use.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect and getScale, so each result is overwritten by the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;
    private OnDragListener dragListener;
    private boolean wrapWidth;
    private boolean dragging;
    /**
     * Set by checkAndDisplayMatrix and read by onDrag to hand sideways drags to the parent.
     */
    private boolean atLeftEdge;
    private boolean atRightEdge;
    private FlingRunnable currentFling;
    private boolean dismissAning;

    private int aniLeft;
    private int aniTop;
    private int aniWidth;
    private int aniHeight;
    /**
     * A value of 0 or less makes onTouch base the dismiss threshold on the view's height instead.
     */
    private float screenHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only affects drawing under the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDragDetector = VersionedGestureDetector.newInstance(imageView.getContext(), this);
        tapDetector = new android.view.GestureDetector(imageView.getContext(), new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // Example: a shown picture with left 100 and width 800, tapped at x 500, gives
                    // x 0.5. An empty rectangle gives 0.
                    float x = rect.width() > 0 ? (e.getX() - rect.left) / rect.width() : 0;
                    float y = rect.height() > 0 ? (e.getY() - rect.top) / rect.height() : 0;
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // A scale of 1.2 zooms to 1.75 about the tap, 2.0 zooms to 3.0, and 3.0 goes back
                // to 1.0.
                if (scale < MID_SCALE) {
                    zoomTo(MID_SCALE, e.getX(), e.getY(), true);
                } else if (scale < MAX_SCALE) {
                    zoomTo(MAX_SCALE, e.getX(), e.getY(), true);
                } else {
                    zoomTo(MIN_SCALE, e.getX(), e.getY(), true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // No long click is reported while the view is being dragged away.
                if (longClickListener != null && !dragging) {
                    longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    /** true fits the picture to the view's width, so a long picture is panned up and down. */
    public void setWrapWidth(boolean wrapWidth) {
        this.wrapWidth = wrapWidth;
        // Refitting at once makes the new mode apply to the drawable already shown.
        update();
    }

    /** The on-screen rectangle the photo came from, where dismissByAni shrinks it back to. */
    public void initAniParams(int left, int top, int width, int height, float screenHeight) {
        this.aniLeft = left;
        this.aniTop = top;
        this.aniWidth = width;
        this.aniHeight = height;
        this.screenHeight = screenHeight;
    }

    /**
     * Shrinks the shown picture onto the rectangle given to initAniParams, or fades it out when
     * there is none. rootView is the page the photo sits in.
     */
    public void dismissByAni(View rootView, int duration, Animator.AnimatorListener listener) {
        dismissAning = true;
        Runnable endAction = new Runnable() {
            @Override
            public void run() {
                dismissAning = false;
            }
        };
        RectF rect = getDisplayRect();
        // An empty picture rectangle, for example when there is no drawable, also gives only the
        // fade.
        if (aniWidth <= 0 || aniHeight <= 0 || rect.width() <= 0 || rect.height() <= 0) {
            imageView.animate().alpha(0f).setDuration(duration).setListener(listener).withEndAction(endAction).start();
            return;
        }
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        // Subtracting the drag's current translation gives where the view's corner sits unmoved,
        // because the animator sets absolute translation values.
        float originX = location[0] - imageView.getTranslationX();
        float originY = location[1] - imageView.getTranslationY();
        // Example: a picture shown 1080 wide going to a source 270 wide gives scaleX 0.25.
        float scaleX = aniWidth / rect.width();
        float scaleY = aniHeight / rect.height();
        // With the pivot at the top-left, a view point p lands at origin + translation + scale·p
        // on screen. Requiring rect.left to land on aniLeft gives the translation below, and
        // likewise for top.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.animate()
                .scaleX(scaleX).scaleY(scaleY)
                .translationX(aniLeft - originX - scaleX * rect.left)
                .translationY(aniTop - originY - scaleY * rect.top)
                .setDuration(duration).setListener(listener).withEndAction(endAction).start();
    }

    /** Whether the dismiss animation is running. */
    public boolean isDismissAning() {
        return dismissAning;
    }

    /** Puts a dragged photo back where it was. */
    public void backByAni(View rootView, int duration, Animator.AnimatorListener listener) {
        // Resetting translation and scale undoes both a drag and a partly run dismiss.
        imageView.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f)
                .setDuration(duration).setListener(listener).start();
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // This is the length of the matrix's x axis; with no rotation it equals the x scale.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, boolean animate) {
        // Zooms about the view's centre.
        zoomTo(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f, animate);
    }

    /** Fits the drawable to the view again and drops the user's zoom and pan. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Reset first, so a missing drawable or an unmeasured view leaves the identity matrix.
        baseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            if (wrapWidth) {
                // Example: view 1080×1920 with a 540×300 drawable gives scale 2 and a shown height
                // of 600, so the picture is moved down (1920−600)/2 = 660.
                float scale = viewWidth / drawableWidth;
                baseMatrix.setScale(scale, scale);
                float shownHeight = drawableHeight * scale;
                if (shownHeight < viewHeight) {
                    baseMatrix.postTranslate(0, (viewHeight - shownHeight) / 2);
                }
            } else {
                // CENTER keeps the aspect ratio, fits the whole picture and centres it.
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                        new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
            }
        }
        // Because suppMatrix is cleared here, every refit ends any zoom and pan.
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            // Without a drawable the touch is not consumed and goes on to other handlers.
            return false;
        }
        int action = event.getActionMasked();
        ViewParent parent = v.getParent();
        if (action == MotionEvent.ACTION_DOWN) {
            if (parent != null) {
                // Stopping the parent from intercepting keeps the gesture with the photo; onDrag
                // gives it back at an edge.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A new touch stops a running fling.
            cancelFling();
        }
        tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                dragging = false;
                // Example: a screenHeight of 1920 gives a limit of 320 px, so a view dragged down
                // 400 px ends with move true.
                float limit = (screenHeight > 0 ? screenHeight : imageView.getHeight()) / 6f;
                if (dragListener != null) {
                    dragListener.onDragEnd(Math.abs(imageView.getTranslationY()) > limit);
                }
            } else if (getScale() < MIN_SCALE) {
                setScale(MIN_SCALE, true);
            }
        }
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (dragging) {
            // While dragging, only the view moves and suppMatrix stays untouched.
            imageView.setTranslationX(imageView.getTranslationX() + dx);
            imageView.setTranslationY(imageView.getTranslationY() + dy);
            return;
        }
        if (dragListener != null && getScale() <= MIN_SCALE && !scaleDragDetector.isScaling()
                && Math.abs(dy) > Math.abs(dx) && (wrapWidth ? dy > 0 && getDisplayRect().top >= 0 : true)) {
            dragging = true;
            dragListener.onDragStart();
            // Calling again with dragging set applies this first offset to the view.
            onDrag(dx, dy);
            return;
        }
        // checkAndDisplayMatrix pulls the pan back inside the view and refreshes the edge flags
        // read below.
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // At a side edge, a sideways drag goes to the parent, so a pager can turn the page.
        ViewParent parent = imageView.getParent();
        if (parent != null && !scaleDragDetector.isScaling()
                && ((atLeftEdge && dx >= 1f) || (atRightEdge && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (dragging) {
            return;
        }
        // The fling works in scroll positions, meaning how far the view has moved into the
        // picture.
        currentFling = new FlingRunnable(new PreGingerScroller(imageView.getContext()));
        currentFling.fling(imageView.getWidth(), imageView.getHeight(), (int) velocityX, (int) velocityY);
        // Only the first frame is posted here; run then schedules itself again.
        imageView.post(currentFling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        if (dragging) {
            return;
        }
        float scale = getScale();
        // Growth is allowed below MAX_SCALE and shrinking above half of MIN_SCALE, and a factor
        // heading back inside is always applied. Example: at 3.0 a factor of 1.1 is ignored, while
        // 0.9 is applied.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    private void zoomTo(float scale, final float focusX, final float focusY, boolean animate) {
        // Clamped to the range 1.0 to 3.0; for example, 5 becomes 3.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (!animate) {
            suppMatrix.setScale(scale, scale, focusX, focusY);
            checkAndDisplayMatrix();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame applies the ratio of the animated value to the current scale, so
                // suppMatrix lands on that value without storing the last one. Example: 1.5 over
                // 1.2 gives 1.25.
                float factor = (Float) animation.getAnimatedValue() / getScale();
                suppMatrix.postScale(factor, factor, focusX, focusY);
                checkAndDisplayMatrix();
            }
        });
        animator.start();
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        // The drawable's own bounds are mapped through baseMatrix and then suppMatrix, giving the
        // picture's rectangle in view coordinates.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the picture on screen: centred on an axis where it is smaller than the view, else with no gap at its edges. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float deltaX = 0;
        float deltaY = 0;
        // Example: a view 1000 tall with the picture 600 tall at top 100 gives deltaY = 200 − 100
        // = 100, which moves the top to 200.
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            // A picture taller than the view only has a gap at its top or bottom closed.
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            // A picture no wider than the view counts as being at both edges.
            atLeftEdge = true;
            atRightEdge = true;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            atLeftEdge = true;
            atRightEdge = false;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            atLeftEdge = false;
            atRightEdge = true;
        } else {
            atLeftEdge = false;
            atRightEdge = false;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /** Moves the picture along a fling, one frame at a time. */
    private class FlingRunnable implements Runnable {
        private final ScrollerProxy scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(ScrollerProxy scroller) {
            this.scroller = scroller;
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            // The scroll position is how far the picture's left and top lie past the view's edges.
            // maxX and maxY are how far it can scroll, and they are 0 where the picture fits.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
            currentX = startX;
            currentY = startY;
            // When neither axis can scroll, the scroller is not started.
            if (maxX != 0 || maxY != 0) {
                scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
            }
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // As the scroll position grows, the picture moves the other way; for example, going
            // from 100 to 130 shifts it by −30.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            // Runs again on the next animation frame until the scroller is finished.
            imageView.postOnAnimation(this);
        }
    }
}
