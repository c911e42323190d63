/*
 * Draws an "add" icon bitmap to the left of a SuperTextView's text and centres icon, gap and text
 * together as one horizontal group. In d, whenever the view height differs from the cached one, it
 * rebuilds the icon bounds from the measured width and current text width. It then left-aligns the
 * text with a left padding that starts just past the icon and gap. The bitmap is decoded on first
 * use and reused afterwards.
 */
package com.taobao.trip.fliggybuy.basic.widget.custom_adjusters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;

public class BtnAddPassengerAdjuster extends SuperTextView.Adjuster {
    private RectF iconBounds;
    private Bitmap icon;
    private float radius;
    private final float gap;
    private Paint paint;
    private int cachedHeight;

    public BtnAddPassengerAdjuster(float radius, float gap) {
        // radius and gap arrive in dp and are scaled by the system density, e.g. radius 8 at
        // density 3 becomes 24 px, so the icon is 48 px wide.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.gap = gap * Resources.getSystem().getDisplayMetrics().density;

        //inits
        if(paint==null){
            paint = new Paint();
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void d(SuperTextView view, Canvas canvas) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(view.getResources(), R.drawable.zenvelix_buy_icon_add);
        }

        // cachedHeight starts at 0, so the first draw with a nonzero height computes the layout.
        if (cachedHeight != view.getHeight()) {
            cachedHeight = view.getHeight();
            iconBounds = new RectF(0, cachedHeight / 2 - radius, radius * 2, cachedHeight / 2 + radius);

            String text = view.getText().toString();
            float textWidth = view.getPaint().measureText(text);
            float totalWidth = radius * 2 + gap + textWidth;
            // Example: measured width 300, icon 48, gap 12, text 120 gives a group of 180 and an
            // offset of 60, so the icon spans 60..108 and the text padding is 120.
            float offset = (view.getMeasuredWidth() - totalWidth) / 2f;
            iconBounds.offset(offset, 0);

            // 添加padding，包含icon的宽度
            int newLeftPadding = (int) (iconBounds.width() + offset + gap);
            if(view.getPaddingLeft() != newLeftPadding) {
                // Left gravity makes the text start exactly at the padding instead of being
                // centred again past the icon.
                view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                view.setPadding(newLeftPadding, 0, 0, 0);
            }
        }

        // Stays null while the view height is 0, so nothing is drawn then.
        if (iconBounds != null) {
            canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), iconBounds, paint);
        }
    }
}
