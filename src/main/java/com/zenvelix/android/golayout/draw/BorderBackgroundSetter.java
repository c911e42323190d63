/*
 * Builds a GradientDrawable background for a view from custom border attributes in its
 * AttributeSet. setBorderBackground calls parseGradientDrawable, which gets a Properties from
 * parseGradientAttr and copies it onto a new drawable. A view that already has a background, or
 * attributes without a positive border width, is left unchanged. Each method passes its work to
 * the $surgeonFlag hook when InstrumentAPI reports support for its id.
 */
package com.zenvelix.android.golayout.draw;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.golayout.dimension.BaseScreenCalculate;
import com.zenvelix.android.golayout.utils.GoAttributes;
import com.zenvelix.android.golayout.utils.GoAttributesUtils;

public class BorderBackgroundSetter {
    // Hot-patch dispatch hook; when set, calls are routed to the patch.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holds sizes already scaled by BaseScreenCalculate; shap stays 0, which GradientDrawable
     * treats as a rectangle.
     */
    private static class Properties {
        int shap;
        float leftBottomRedius;
        float leftTopRedius;
        public float radius;
        float rightBottomRedius;
        float rightTopRedius;
        int solidColor;
        int strokeColor;
        int strokeWidth;

        private Properties() {
            this.shap = 0;
        }
    }

    public static void setBorderBackground(AttributeSet attrs, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // An existing background wins, so this only fills an empty one.
            if (view.getBackground() == null) {
                Drawable viewDrawable = null;
                GradientDrawable gradientDrawable = parseGradientDrawable(attrs);
                if (gradientDrawable != null) {
                    viewDrawable = gradientDrawable;
                }
                if (viewDrawable != null) {
                    view.setBackground(viewDrawable);
                }
            }
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{attrs, view});
        }
    }

    private static GradientDrawable parseGradientDrawable(AttributeSet attributeSet) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (GradientDrawable) surgeon.surgeon$dispatch("2", new Object[]{attributeSet});
        }
        Properties properties = parseGradientAttr(attributeSet);
        // The hook is read again with a second id, so a patch can take over building the drawable
        // from the parsed properties alone.
        ISurgeon drawableSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(drawableSurgeon, "4")) {
            return (GradientDrawable) drawableSurgeon.surgeon$dispatch("4", new Object[]{properties});
        } else if (properties == null) {
            return null;
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(properties.shap);
            gradientDrawable.setColor(properties.solidColor);
            // setCornerRadii below replaces this single radius in GradientDrawable, so the
            // per-corner values decide the shape; when no corner attribute is given, each corner
            // equals the radius anyway.
            gradientDrawable.setCornerRadius(properties.radius);
            gradientDrawable.setStroke(properties.strokeWidth, properties.strokeColor);
            // GradientDrawable expects x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, hence each value appears twice.
            gradientDrawable.setCornerRadii(new float[]{properties.leftTopRedius, properties.leftTopRedius, properties.rightTopRedius, properties.rightTopRedius, properties.rightBottomRedius, properties.rightBottomRedius, properties.leftBottomRedius, properties.leftBottomRedius});
            return gradientDrawable;
        }
    }

    private static Properties parseGradientAttr(AttributeSet attributeSet) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Properties) surgeon.surgeon$dispatch("3", new Object[]{attributeSet});
        }
        GoAttributes goAttributes = GoAttributesUtils.getGoAttributes(attributeSet);
        Properties properties = null;
        // Returns null, and so no background, when there are no ui attributes or _border_width is
        // missing or not above zero (default -1), even if a solid color is set.
        if (goAttributes.uiAttrs.size() != 0) {
            int strokeWidth = GoAttributesUtils.parseIntAttribute(goAttributes.uiAttrs.get("_border_width"), -1);
            if (strokeWidth > 0) {
                properties = new Properties();
                properties.strokeWidth = BaseScreenCalculate.calculate(strokeWidth);
                // Colors missing from the attributes default to 0, which is fully transparent.
                properties.strokeColor = GoAttributesUtils.parseColorAttribute(goAttributes.uiAttrs.get("_border_color"), 0);
                properties.solidColor = GoAttributesUtils.parseColorAttribute(goAttributes.uiAttrs.get("_solid_color"), 0);
                int radius = GoAttributesUtils.parseIntAttribute(goAttributes.uiAttrs.get("_border_radius"), 0);
                properties.radius = BaseScreenCalculate.calculateNoRound(radius);
                // Each corner falls back to the raw _border_radius before scaling, so it is scaled
                // only once; e.g. _border_radius 8 with _border_left_top_radius 0 gives a scaled 0
                // at top left and a scaled 8 at the other three corners.
                properties.leftTopRedius = BaseScreenCalculate.calculateNoRound(GoAttributesUtils.parseIntAttribute(goAttributes.uiAttrs.get("_border_left_top_radius"), radius));
                properties.rightTopRedius = BaseScreenCalculate.calculateNoRound(GoAttributesUtils.parseIntAttribute(goAttributes.uiAttrs.get("_border_right_top_radius"), radius));
                properties.rightBottomRedius = BaseScreenCalculate.calculateNoRound(GoAttributesUtils.parseIntAttribute(goAttributes.uiAttrs.get("_border_right_bottom_radius"), radius));
                properties.leftBottomRedius = BaseScreenCalculate.calculateNoRound(GoAttributesUtils.parseIntAttribute(goAttributes.uiAttrs.get("_border_left_bottom_radius"), radius));
            }
        }
        return properties;
    }
}
