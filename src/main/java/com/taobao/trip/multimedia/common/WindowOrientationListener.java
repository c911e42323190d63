package com.taobao.trip.multimedia.common;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Watches the device's tilt and proposes a screen rotation (Surface.ROTATION_0 to _270) when the
 * device has clearly turned to another side; each change is reported once, on the handler.
 */
public abstract class WindowOrientationListener {

    /** Degrees the device must be within a side's centre before that side is proposed. */
    private static final int SNAP_TOLERANCE = 30;

    private final Handler handler;
    private final OrientationEventListener listener;
    private int proposedRotation = -1;

    public WindowOrientationListener(Context context, Handler handler) {
        this.handler = handler;
        this.listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                final int rotation = toRotation(degrees);
                if (rotation < 0 || rotation == proposedRotation) {
                    return;
                }
                proposedRotation = rotation;
                WindowOrientationListener.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProposedRotationChanged(rotation);
                    }
                });
            }
        };
    }

    /** The rotation whose side the device is turned to, or -1 between sides. */
    private static int toRotation(int degrees) {
        int[] centres = {0, 270, 180, 90};
        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        for (int i = 0; i < centres.length; i++) {
            int diff = Math.abs(degrees - centres[i]);
            if (Math.min(diff, 360 - diff) <= SNAP_TOLERANCE) {
                return rotations[i];
            }
        }
        return -1;
    }

    public void enable() {
        proposedRotation = -1;
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disable() {
        listener.disable();
    }

    public abstract void onProposedRotationChanged(int rotation);
}
