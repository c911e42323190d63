/*
 * Applies a style to an ImageButton by resolving it as the other renderers do, then handing every
 * attribute to renderImageView.
 */
package com.tmall.stylekit.render;

import android.text.TextUtils;
import android.widget.ImageButton;

import com.tmall.stylekit.listener.IRenderObjectListener;
import com.tmall.stylekit.manager.StyleManager;

import java.util.HashMap;

/**
 *
 * Class nay dung de apply cac style name cua the ImageButton
 * @see ImageViewRender
 */
public class ImageButtonRender extends ImageViewRender {

    /**
     * A non-empty string value mapped to styleName replaces it before the group lookup. A missing
     * or empty style does nothing.
     */
    @Override
    public void renderByStyleName(Object targetObj, String groupName, String styleName, IRenderObjectListener listener, String bundleName) {
        if (targetObj instanceof ImageButton) {
            ImageButton imageButton = (ImageButton) targetObj;
            String currentStyleName = StyleManager.getInstance().getStringValues(bundleName).get(styleName);
            String usingStyleName = styleName;
            if (!TextUtils.isEmpty(currentStyleName)) {
                usingStyleName = currentStyleName;
            }

            HashMap<String, Object> currentAttributes = StyleManager.getInstance().getStylesIn(groupName, bundleName).get(usingStyleName);
            if (currentAttributes != null && currentAttributes.size() != 0) {
                renderImageButton(imageButton, currentAttributes, listener);
            }
        }
    }

    /**
     * The listener is not forwarded, so no callbacks fire on this path.
     */
    @Override
    public void renderWithStyleMap(Object targetObj, HashMap<String, Object> styleMap, IRenderObjectListener listener) {
        if (targetObj instanceof ImageButton) {
            ImageButton imageButton = (ImageButton)targetObj;
            if (styleMap.size() != 0) {
                this.renderImageButton(imageButton, styleMap, (IRenderObjectListener)null);
            }
        }

    }

    /**
     * Brackets renderImageView with this listener's start and finish calls, and passes null to it
     * so the callbacks fire only once.
     */
    protected void renderImageButton(ImageButton imageButton, HashMap<String, Object> styleMaps, IRenderObjectListener listener) {
        if (styleMaps.size() != 0) {
            if (listener != null) {
                listener.onRenderStart(imageButton);
            }

            renderImageView(imageButton, styleMaps, null);

            if (listener != null) {
                listener.onRenderFinish(imageButton);
            }
        }

    }
}
