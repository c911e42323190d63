/*
 * Tracks scroll positions from a platform scroll factory and derives per-step deltas and "turn"
 * points, where either axis reverses. c registers this object as a scroll listener under the given
 * key, and a unregisters it; both return false when the factory is absent. i receives successive
 * positions and keeps the last step and the last turn position per axis in s, t, u and v. Those
 * fields only make sense across calls on the same instance.
 */
package com.alibaba.android.bindingx.plugin.android;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.bindingx.core.PlatformManager;
import com.alibaba.android.bindingx.core.internal.AbstractScrollEventHandler;

/**
 * BindingX Scroll Event Handler
 */
public class BindingXScrollHandler extends AbstractScrollEventHandler implements PlatformManager.ScrollListener {

    // x position where the horizontal direction last changed
    private int s;
    // y position where the vertical direction last changed
    private int t;

    // last horizontal step
    private int u;
    // last vertical step
    private int v;

    public BindingXScrollHandler(Context context, PlatformManager manager, Object... args) {
        super(context, manager, args);
        this.s = 0;
        this.t = 0;
        this.u = 0;
        this.v = 0;
    }

    @Override
    public boolean a(@NonNull String s, @NonNull String s1) {

        // With no factory this returns false before calling super, so the base teardown is skipped
        // as well.
        PlatformManager.IScrollFactory scrollFactory = j.f();

        if (scrollFactory == null) {
            return false;
        }

        scrollFactory.removeScrollListenerWith(s, this);

        super.a(s, s1);
        return true;
    }

    @Override
    public void b() {
        z("scrollStart", 0, 0, 0, 0, 0, 0);
    }

    @Override
    public boolean c(@NonNull String s, @NonNull String s1) {
        PlatformManager.IScrollFactory scrollFactory = j.f();

        if (scrollFactory == null) {
            return false;
        }

        scrollFactory.addScrollListenerWith(s, this);

        return true;
    }

    @Override
    public void i(float x, float y) {
        // Coordinates are truncated to int before differencing, so fractional movement below one
        // pixel yields a zero step.
        int dx = (int) (x - p);
        int dy = (int) (y - q);
        p = (int)x;
        q = (int)y;

        if (dx == 0 && dy == 0) {
            return;
        }

        boolean dirty = false;

        // A step counts as a turn when it differs from the previous step and does not share its
        // sign. A zero step after movement also counts: with v = 4 and dy = 0, this is a turn and
        // t resets to y.
        if (!((dy == v) || (dy > 0 && v > 0) || (dy < 0 && v < 0))) {
            dirty = true;
            t = (int)y;
        }

        if (!((dx == u) || (dx > 0 && u > 0) || (dx < 0 && u < 0))) {
            dirty = true;
            s = (int)x;
        }

        // Horizontal example: u = 5, s = 0, p = 100. i(90, …) gives dx = -10, a turn, s = 90 and
        // deltaX = 0. The next call, i(80, …), gives dx = -10, no turn, and deltaX = -10.
        int deltaX = (int)x - s;
        int deltaY = (int)y - t;
        u = dx;
        v = dy;

        if (dirty) {
            z("turn", (int)x, (int)y, dx, dy, deltaX, deltaY);
        }

        A(p, q, dx, dy, deltaX, deltaY);

    }

    @Override
    public void m(@NonNull String s, @NonNull String s1) {

    }

    @Override
    public void t(float x, float y) {
        z("scrollEnd", x, y, 0, 0, 0, 0);
    }
}
