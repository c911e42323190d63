/*
 * Applies a style to a Button: the clickable attribute is handled here, and the map then goes to
 * renderTextView. Both entry points end in renderButton, one after resolving a style name and one
 * with a ready map.
 */
package com.tmall.stylekit.render;

import android.text.TextUtils;
import android.widget.Button;

import com.tmall.stylekit.config.ViewAttributeType;
import com.tmall.stylekit.listener.IRenderObjectListener;
import com.tmall.stylekit.manager.StyleManager;
import com.tmall.stylekit.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class nay dung de apply cac style name cua the Button.
 */
public class ButtonRender extends TextViewRender {

    /**
     * A non-empty string value mapped to styleName replaces it before the group lookup. If the
     * style is missing or empty, nothing renders and no callbacks fire.
     */
    @Override
    public void renderByStyleName(Object targetObj, String groupName, String styleName, IRenderObjectListener listener,
                                  String bundleName) {
        if (targetObj instanceof Button) {
            Button button = (Button) targetObj;
            String currentStyleName = StyleManager.getInstance().getStringValues(bundleName).get(styleName);
            String usingStyleName = styleName;
            if (!TextUtils.isEmpty(currentStyleName)) {
                usingStyleName = currentStyleName;
            }

            HashMap<String, Object> currentAttributes = StyleManager.getInstance().getStylesIn(groupName, bundleName).get(usingStyleName);
            if (currentAttributes != null && currentAttributes.size() != 0) {
                renderButton(button, currentAttributes, listener);
            }
        }
    }

    /**
     * The listener is not forwarded, so no callbacks fire on this path.
     */
    @Override
    public void renderWithStyleMap(Object targetObj, HashMap<String, Object> styleMap, IRenderObjectListener listener) {
        if (targetObj instanceof Button) {
            Button button = (Button)targetObj;
            if (styleMap.size() != 0) {
                this.renderButton(button, styleMap, (IRenderObjectListener)null);
            }
        }

    }

    protected void renderButton(Button targetObj, HashMap<String, Object> styleMaps, IRenderObjectListener listener) {
        if (styleMaps.size() != 0) {
            if (listener != null) {
                listener.onRenderStart(targetObj);
            }

            for (Map.Entry<String, Object> entry : styleMaps.entrySet()) {
                String key = String.valueOf(entry.getKey());
                // An empty key ends the method, skipping the remaining entries, renderTextView and
                // onRenderFinish. Which entries came before it depends on HashMap order.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                Object value = entry.getValue();
                // Each entry has its own try, so a bad value is logged and the other entries still
                // apply.
                try {
                    switch(ViewAttributeType.getAttributeType(key)) {
                        case 10302:
                            // parseBoolean is true only for "true" in any case, so any other text
                            // makes the button not clickable.
                            targetObj.setClickable(Boolean.parseBoolean(value.toString()));
                    }
                } catch (Throwable e) {
                    LogUtils.logError(e);
                }
            }

            // A null listener keeps the callbacks from firing twice.
            renderTextView(targetObj, styleMaps, null);
            if (listener != null) {
                listener.onRenderFinish(targetObj);
            }
        }

    }
}
