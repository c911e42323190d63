/*
 * Applies style attributes to a LinearLayout: layout gravity, layout weight and orientation are
 * handled here, and the map then goes to renderView. Style names resolve through StyleManager, and
 * both entry points end in renderLinearLayout.
 */
package com.tmall.stylekit.render;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.tmall.stylekit.config.ViewAttributeType;
import com.tmall.stylekit.listener.IRenderObjectListener;
import com.tmall.stylekit.manager.StyleManager;
import com.tmall.stylekit.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LinearLayoutRender extends ViewRender {

    /**
     * A non-empty string value mapped to styleName replaces it before the lookup. A missing or
     * empty style renders nothing.
     */
    @Override
    public void renderByStyleName(Object targetObj, String groupName, String styleName, IRenderObjectListener listener, String bundleName) {
        if (targetObj instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) targetObj;
            String currentStyleName = StyleManager.getInstance().getStringValues(bundleName).get(styleName);
            String usingStyleName = styleName;
            if (!TextUtils.isEmpty(currentStyleName)) {
                usingStyleName = currentStyleName;
            }

            HashMap<String, Object> currentAttributes = StyleManager.getInstance().getStylesIn(groupName, bundleName).get(usingStyleName);
            if (currentAttributes != null && currentAttributes.size() != 0) {
                renderLinearLayout(linearLayout, currentAttributes, listener);
            }
        }

    }

    /**
     * The listener is not forwarded, so no callbacks fire on this path.
     */
    @Override
    public void renderWithStyleMap(Object targetObj, HashMap<String, Object> styleMap, IRenderObjectListener listener) {
        if (targetObj instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout)targetObj;
            if (styleMap.size() != 0) {
                this.renderLinearLayout(linearLayout, styleMap, (IRenderObjectListener)null);
            }
        }

    }

    protected void renderLinearLayout(LinearLayout targetObj, HashMap<String, Object> styleMaps, IRenderObjectListener listener) {
        if (styleMaps.size() != 0) {
            if (listener != null) {
                listener.onRenderStart(targetObj);
            }

            for (Map.Entry<String, Object> entry : styleMaps.entrySet()) {
                String key = String.valueOf(entry.getKey());
                // Unlike the renderers that return on an empty key, this one skips only that entry
                // and keeps going.
                if (!TextUtils.isEmpty(key)) {
                    Object value = entry.getValue();
                    try {
                        switch(ViewAttributeType.getAttributeType(key)) {
                            case 10352: {
                                // The cast works only when the params are
                                // LinearLayout.LayoutParams; any other class throws
                                // ClassCastException, which is logged. Null params skip the
                                // change.
                                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)targetObj.getLayoutParams();
                                if (layoutParams != null) {
                                    // The value must be an integer of gravity flags.
                                    // setLayoutParams is called again so that the view lays out
                                    // with the change.
                                    layoutParams.gravity = Integer.parseInt(value.toString());
                                    targetObj.setLayoutParams(layoutParams);
                                }

                                break;
                            }
                            case 10353: {
                                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)targetObj.getLayoutParams();
                                if (layoutParams != null) {
                                    // The weight is parsed as an integer, so "0.5" throws
                                    // NumberFormatException and is logged.
                                    layoutParams.weight = Integer.parseInt(value.toString());
                                    targetObj.setLayoutParams(layoutParams);
                                }

                                break;
                            }
                            case 10354:
                                // 0 gives horizontal and any other integer gives vertical, so "1"
                                // and "2" both give vertical.
                                if (Integer.parseInt(value.toString()) == 0) {
                                    targetObj.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    targetObj.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;
                        }
                    } catch (Throwable e) {
                        LogUtils.logError(e);
                    }
                }
            }

            // The null listener keeps the callbacks from firing twice.
            renderView(targetObj, styleMaps, null);

            if (listener != null) {
                listener.onRenderFinish(targetObj);
            }
        }

    }
}
