// Stand-in for com.kwad.components.core.widget.OrientationChangeListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public interface OrientationChangeListener {
    default void onOrientationChanged(boolean p0) {}
}
