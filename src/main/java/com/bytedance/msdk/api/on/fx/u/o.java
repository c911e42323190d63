/*
 * Extends the gs listener with a callback taking a view, message and type, and one taking float x
 * and y.
 */
package com.bytedance.msdk.api.on.fx.u;

import android.view.View;

import androidx.annotation.Nullable;

public interface o extends gs {
    void d(@Nullable View view, @Nullable String message, int type);

    void f(float x, float y);
}
