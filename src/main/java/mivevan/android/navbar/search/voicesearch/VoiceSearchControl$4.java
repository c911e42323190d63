package mivevan.android.navbar.search.voicesearch;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VoiceSearchControl$4 implements ViewTreeObserver.OnGlobalLayoutListener {
    private static transient ISurgeon $surgeonFlag;
    final VoiceSearchControl control;

    VoiceSearchControl$4(VoiceSearchControl control) {
        this.control = control;
    }

    @Override
    public void onGlobalLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Resizes the overlay to the visible frame's bottom. For example, a keyboard moving the
        // bottom from 2000 to 1200 sets the height to 1200. lastBottom skips repeats, because
        // requestLayout triggers another global layout.
        Rect r = new Rect();
        control.contentView.getWindowVisibleDisplayFrame(r);
        int bottom = r.bottom;
        if (bottom != control.lastBottom) {
            ViewGroup.LayoutParams params = control.contentView.getLayoutParams();
            params.height = bottom;
            control.contentView.requestLayout();
            control.lastBottom = bottom;
        }
    }
}
