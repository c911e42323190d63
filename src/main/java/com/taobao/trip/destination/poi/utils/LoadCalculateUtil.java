/*
 * A global-layout listener whose onGlobalLayout only forwards to the ISurgeon held in the static
 * $surgeonFlag. The nested interface declares no methods.
 */
package com.taobao.trip.destination.poi.utils;

import android.view.ViewTreeObserver;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LoadCalculateUtil {
    public interface OnLoadPrecentCalculateComplete {
    }

    private static class CalculateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private static transient ISurgeon $surgeonFlag;
        @Override
        public void onGlobalLayout() {
            ISurgeon surgeon = $surgeonFlag;
            // When dispatch "1" is not supported, throw null raises a NullPointerException.
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
