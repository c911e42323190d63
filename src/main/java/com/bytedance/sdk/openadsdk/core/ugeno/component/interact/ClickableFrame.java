/*
 * Extends a frame widget so it can read a clickableInteract attribute holding four values, resolve
 * each one against the widget's data, and store them as floats. setAttribute only records the raw
 * string. The parsing happens in applyAttributes, so getClickableCoords reflects the attribute
 * only after applyAttributes has run, just before the superclass applies everything else.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.widget.frame.FrameWidget;
import com.bytedance.sdk.openadsdk.upie.format.ExpressionFormatter;

public class ClickableFrame extends FrameWidget {
    /**
     * Starts as four zeros; an entry that is empty or fails to parse keeps its previous value.
     */
    private final float[] clickableCoords = new float[]{0f, 0f, 0f, 0f};
    private String clickableValue;

    public ClickableFrame(Context context) {
        super(context);
    }

    @Override
    public void setAttribute(String s, String s1) {
        if (TextUtils.equals(s, "clickableInteract")) {
            clickableValue = s1;
        } else {
            super.setAttribute(s, s1);
        }

    }

    /**
     * Returns the internal array itself, so callers see later updates and can also change it.
     */
    public float[] getClickableCoords() {
        return clickableCoords;
    }

    @Override
    public void applyAttributes() {
        String clickable = clickableValue;
        if (!TextUtils.isEmpty(clickable)) {
            clickable = clickable.trim();
            // More than two characters are needed so something remains after removing the first
            // and last; for example "[1,2,3,4]" becomes "1,2,3,4".
            if (clickable.length() > 2) {
                // Drop the enclosing characters and expect exactly four comma-separated values
                String[] clickables = clickable.substring(1, clickable.length() - 1).split(",");
                // Any other count, such as three or five parts, leaves every coordinate unchanged.
                if (clickables != null && clickables.length == 4) {
                    for (int i = 0; i < clickables.length; i++) {
                        String clickableItem = clickables[i];
                        if (!TextUtils.isEmpty(clickableItem)) {
                            clickableItem = clickableItem.trim();
                            clickableItem = ExpressionFormatter.resolveTemplate(clickableItem, data);
                            try {
                                float value = Float.parseFloat(clickableItem);
                                clickableCoords[i] = value;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Runs whether or not the attribute was present or parsed.
        super.applyAttributes();
    }

}
