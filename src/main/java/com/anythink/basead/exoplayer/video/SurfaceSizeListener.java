/*
 * Callback for a surface's new width and height.
 */
package com.anythink.basead.exoplayer.video;

public interface SurfaceSizeListener {

    void onSurfaceSizeChanged(int width, int height);

}
