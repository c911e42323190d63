// Stand-in for the live-room SDK (com.taobao.taolive.uikit.homepage): clips the video view to a rounded rectangle.
package com.taobao.taolive.uikit.homepage;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final int radius;

    public TextureVideoViewOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
