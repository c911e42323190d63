/*
 * Rounds a view's corners by giving it an outline provider and turning outline clipping on. A
 * radius of zero or less undoes this by restoring the background outline without clipping. The
 * nested oval provider hands the call to the hook in $surgeonFlag when that hook supports "1";
 * otherwise it draws its own oval.
 */
package com.taobao.trip.fliggydinamicx.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Clips a view to rounded corners through its outline.
 */
public class CornerUtil {

    public static void setCornerRadius(View view, final float radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            view.setClipToOutline(false);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Size is read when the outline is requested, so the rounding follows later
                // resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    private static final class OvalOutlineProvider extends ViewOutlineProvider {
        private static transient ISurgeon $surgeonFlag;

        OvalOutlineProvider() {
        }

        @Override // android.view.ViewOutlineProvider
        public void getOutline(View view, Outline outline) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view, outline});
                return;
            }
            // Oval fills the view's current bounds.
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
