/*
 * Receives a view once it is seen, and exposes a percent threshold and a done marker.
 */
package com.anythink.core.common.visibility;

import android.view.View;

public interface VisibilityCallback {

    void onVisible(View view);

    void markDone();

    int getThreshold();
}
