/*
 * Rounds a host view's corners by installing an outline provider and clipping the view to its
 * outline. setRadius and setHost both store their input and then call apply, so they can come in
 * either order: radii set before there is a host wait for setHost, and later changes replace the
 * provider. The provider reads the shared radii array each time the outline is computed, and
 * scales each fraction by the view's current shorter side.
 */
package com.zenvelix.commonui.uikit.features;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Rounds the corners of the view it is added to. Each radius is a fraction of the view's
 * shorter side: 0.5 on all corners gives a pill or a circle.
 */
public class RoundFeature extends AbsFeature<View> {

    private final float[] radii = new float[4];
    private View host;

    /** Top-left, top-right, bottom-right and bottom-left radius, as fractions of the shorter side. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        apply();
    }

    @Override
    public void setHost(View host) {
        this.host = host;
        apply();
    }

    private void apply() {
        if (host == null) {
            return;
        }
        host.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                float side = Math.min(w, h);
                // Equal radii use a plain round rect. For a 200 x 100 view with 0.5 on every
                // corner, side is 100 and the radius is 50, which gives a pill.
                if (radii[0] == radii[1] && radii[1] == radii[2] && radii[2] == radii[3]) {
                    outline.setRoundRect(0, 0, w, h, radii[0] * side);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Path path = new Path();
                    float tl = radii[0] * side;
                    float tr = radii[1] * side;
                    float br = radii[2] * side;
                    float bl = radii[3] * side;
                    path.addRoundRect(new RectF(0, 0, w, h), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
                    outline.setPath(path);
                } else {
                    // Older releases get one radius, the largest of the four, so no corner comes
                    // out smaller than asked.
                    outline.setRoundRect(0, 0, w, h, Math.max(Math.max(radii[0], radii[1]), Math.max(radii[2], radii[3])) * side);
                }
            }
        });
        host.setClipToOutline(true);
        // The view caches its outline, so the outline must be recomputed after the provider or the
        // radii change.
        host.invalidateOutline();
    }
}
