package com.taobao.trip.usercenter.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing to a rounded rectangle. Call clipBeforeSuper before the view draws and
 * clipAfterSuper after it, in the same draw or dispatchDraw.
 */
public class UserCenterRadiusUtils {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public void setClipRadius(float radius) {
        this.radius = radius;
    }

    public void clipBeforeSuper(View view, Canvas canvas) {
        canvas.save();
        if (radius <= 0) {
            return;
        }
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }

    public void clipAfterSuper(View view, Canvas canvas) {
        canvas.restore();
    }
}
