/*
 * Serves as the player's black-background root FrameLayout. When it is built from an AvContext
 * whose video is playable, each touch checks the activity's decor view and, if its system UI flags
 * differ from the wanted value, sets them and swallows that touch; otherwise touches dispatch as
 * usual. Each override first offers itself to the InstrumentAPI dispatch hook.
 */
package com.taobao.trip.multimedia.avplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class DWRootContainer extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    AvContext mDWContext;

    public DWRootContainer(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Chains to the black-background constructor with the context's activity, then keeps the
     * context for touch handling.
     */
    public DWRootContainer(AvContext context) {
        this(context.getActivity());
        mDWContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, ev});
        }
        // Built with the plain constructor, mDWContext stays null and the view acts as an ordinary
        // FrameLayout.
        if (mDWContext == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (mDWContext.isPlayable()) {
            ViewGroup vg = (ViewGroup) mDWContext.getActivity().getWindow().getDecorView();
            // 4102: immersive sticky, fullscreen, hidden navigation; the touch that restores it is consumed
            if (vg.getSystemUiVisibility() != 4102) {
                vg.setSystemUiVisibility(4102);
                return true;
            }
        }

        // Once the flags already match, touches reach the children normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, changed, l, t, r, b});
            return;
        }
        super.onLayout(changed, l, t, r, b);
        UniApi.getLogger().d("TGA", " ---WEEX:  DWRootContainer.onLayout()");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, event});
        }
        return super.onTouchEvent(event);
    }
}
