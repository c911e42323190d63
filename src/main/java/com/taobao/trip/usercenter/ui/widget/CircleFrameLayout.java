/*
 * Wraps a single center-cropped ZenvelixImageView in a FrameLayout clipped to an oval outline, and
 * can draw a stroked circle on top of it. The border width sets both the paint stroke and the
 * padding. With overlay off, the padding shrinks the image by the border width on every side so
 * the ring sits outside it; with overlay on, the padding is zero and the ring covers the image
 * edge. Every border setter invalidates the view, so the next dispatchDraw picks up the new colour
 * or size.
 */
package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * A round image (the user's avatar) with an optional border, drawn over the image or around it.
 */
public class CircleFrameLayout extends FrameLayout {
    private final ZenvelixImageView imageView;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private boolean borderOverlay;

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // STROKE style makes drawCircle paint only a ring; a filled disc would hide the image.
        borderPaint.setStyle(Paint.Style.STROKE);
        imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The outline is an oval over the full bounds, so a non-square view clips to an ellipse,
        // while the border circle uses the smaller side.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Clipping to the outline is what rounds the image; without it the square corners of the
        // image would show.
        setClipToOutline(true);
    }

    public void setImageUrl(String url) {
        imageView.setImageUrl(url);
    }

    /**
     * Shows the placeholder until the image arrives; an empty url keeps the error image.
     */
    public void setImageUrl(String url, int placeholderResId, int errorResId) {
        // A null url is handled the same as an empty one, and no load starts.
        if (url == null || url.length() == 0) {
            imageView.setImageResource(errorResId);
            return;
        }
        imageView.setImageResource(placeholderResId);
        imageView.setImageUrl(url);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        applyPadding();
    }

    /**
     * true draws the border over the image; false keeps the image inside it.
     */
    public void setBorderOverlay(boolean overlay) {
        borderOverlay = overlay;
        applyPadding();
    }

    private void applyPadding() {
        // With overlay off, a width of 4 gives padding of 4 on each side, so an 80-pixel view
        // shows a 72-pixel image inside the ring.
        int pad = borderOverlay ? 0 : borderWidth;
        setPadding(pad, pad, pad, pad);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the border is painted on top of the image.
        super.dispatchDraw(canvas);
        // A width of zero or less draws no border.
        if (borderWidth > 0) {
            // The stroke is centered on the radius, so subtracting the width keeps the whole ring
            // inside the view. For example, an 80x60 view with width 4 gives radius (60-4)/2 = 28;
            // the ring then spans 26 to 30 pixels from the center and stays within the 30-pixel
            // half-height.
            float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
        }
    }
}
