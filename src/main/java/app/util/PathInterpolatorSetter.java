/*
 * Gives the animator a cubic Bezier easing curve from (0,0) to (1,1) with control points (x1,y1)
 * and (x2,y2).
 */
package app.util;

import android.animation.ObjectAnimator;
import android.view.animation.PathInterpolator;

public final class PathInterpolatorSetter {
    
    public static void setPathInterpolator(float x1, float y1, float x2, float y2, ObjectAnimator animator) {
        animator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }
}
