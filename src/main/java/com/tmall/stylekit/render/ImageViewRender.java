/*
 * Applies style attributes to an ImageView, then passes the same map to renderView for the general
 * view attributes. ViewAttributeType turns each key into a type code, and each handled code calls
 * one ImageView setter. ImageButtonRender reuses renderImageView.
 */
package com.tmall.stylekit.render;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tmall.stylekit.config.ViewAttributeType;
import com.tmall.stylekit.listener.IRenderObjectListener;
import com.tmall.stylekit.manager.StyleManager;
import com.tmall.stylekit.util.HackResourceUtils;
import com.tmall.stylekit.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class nay dung de apply cac style name cho the ImageView
 */
public class ImageViewRender extends ViewRender {

    /**
     * A non-empty string value mapped to styleName is used instead of it. A missing or empty style
     * renders nothing and fires no callbacks.
     */
    @Override
    public void renderByStyleName(Object targetObj, String groupName, String styleName, IRenderObjectListener listener, String bundleName) {
        if (targetObj instanceof ImageView) {
            ImageView imageView = (ImageView)targetObj;
            String currentStyleName = StyleManager.getInstance().getStringValues(bundleName).get(styleName);
            String usingStyleName = styleName;
            if (!TextUtils.isEmpty(currentStyleName)) {
                usingStyleName = currentStyleName;
            }

            HashMap<String, Object> currentAttributes = StyleManager.getInstance().getStylesIn(groupName, bundleName).get(usingStyleName);
            if (currentAttributes != null && currentAttributes.size() != 0) {
                renderImageView(imageView, currentAttributes, listener);
            }
        }

    }

    /**
     * The listener is not forwarded, so no callbacks fire on this path.
     */
    @Override
    public void renderWithStyleMap(Object targetObj, HashMap<String, Object> styleMap, IRenderObjectListener listener) {
        if (targetObj instanceof ImageView) {
            ImageView imageView = (ImageView)targetObj;
            if (styleMap.size() != 0) {
                this.renderImageView(imageView, styleMap, (IRenderObjectListener)null);
            }
        }

    }

    protected void renderImageView(ImageView targetObj, HashMap<String, Object> styleMaps, IRenderObjectListener listener) {
        if (styleMaps.size() != 0) {
            if (listener != null) {
                listener.onRenderStart(targetObj);
            }

            for (Map.Entry<String, Object> entry : styleMaps.entrySet()) {
                String key = String.valueOf(entry.getKey());
                // An empty key ends the method, skipping later entries, renderView and
                // onRenderFinish. Which entries ran first depends on HashMap order.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                Object value = entry.getValue();
                // The per-entry try means a bad value is logged and the rest still apply.
                try {
                    switch(ViewAttributeType.getAttributeType(key)) {
                        case 10202:
                            targetObj.setAdjustViewBounds(Boolean.parseBoolean(value.toString()));
                            break;
                        case 10203:
                            // Dimension strings are converted by HackResourceUtils.parseDimension
                            // before use.
                            targetObj.setMaxHeight(HackResourceUtils.parseDimension(value.toString()));
                            break;
                        case 10204:
                            targetObj.setMaxWidth(HackResourceUtils.parseDimension(value.toString()));
                            break;
                        case 10205:
                            // A non-integer value throws NumberFormatException and is logged. A
                            // negative number leaves the scale type unchanged, 1 to 6 select the
                            // types below, and 0 or anything above 6 gives CENTER_INSIDE: "6"
                            // gives CENTER_CROP and "9" gives CENTER_INSIDE.
                            int scaleType = Integer.parseInt(value.toString());
                            if (scaleType < 0) {
                                break;
                            }

                            switch(scaleType) {
                                case 1:
                                    targetObj.setScaleType(ImageView.ScaleType.FIT_XY);
                                    break;
                                case 2:
                                    targetObj.setScaleType(ImageView.ScaleType.FIT_START);
                                    break;
                                case 3:
                                    targetObj.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    break;
                                case 4:
                                    targetObj.setScaleType(ImageView.ScaleType.FIT_END);
                                    break;
                                case 5:
                                    targetObj.setScaleType(ImageView.ScaleType.CENTER);
                                    break;
                                case 6:
                                    targetObj.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    break;
                                default:
                                    targetObj.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                            break;
                        case 10208:
                            targetObj.setColorFilter(HackResourceUtils.parseColor(value.toString()));
                            break;
                        case 10209:
                            targetObj.setContentDescription(value.toString());
                            break;
                        case 10206:
                        case 10207:
                            // Values starting with "#" or "@color/" become a solid ColorDrawable.
                            // Values starting with "@drawable/" are loaded as a drawable. Anything
                            // else leaves the image as it is.
                            String originValue = value.toString();
                            if (!originValue.startsWith("#") && !originValue.startsWith("@color/")) {
                                if (!originValue.startsWith("@drawable/")) {
                                    // other values are not applied
                                    StyleManager.getInstance();
                                } else {
                                    targetObj.setImageDrawable(HackResourceUtils.getDrawable(originValue));
                                }
                            } else {
                                targetObj.setImageDrawable(new ColorDrawable(HackResourceUtils.parseColor(originValue)));
                            }
                    }
                } catch (Throwable e) {
                    LogUtils.logError(e);
                }
            }

            // General view attributes are applied after the ImageView ones. The null listener
            // keeps the callbacks from firing twice.
            renderView(targetObj, styleMaps, null);
            if (listener != null) {
                listener.onRenderFinish(targetObj);
            }
        }

    }
}
