/*
 * Wraps an android.widget.Scroller behind the ScrollerProxy interface and passes fling, stop and
 * position queries straight through to it. Each method first asks InstrumentAPI whether the static
 * $surgeonFlag handles that method's key. If it does, the call and its arguments go to
 * surgeon$dispatch instead of the Scroller. As with a plain Scroller, a caller starts motion with
 * fling, then polls computeScrollOffset and reads getCurrX and getCurrY until isFinished reports
 * true.
 */
package com.zenvelix.commonui.photobrowser.photoview;

import android.content.Context;
import android.widget.Scroller;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PreGingerScroller extends ScrollerProxy {
    /**
     * Dispatch hook read at the top of every method; when support accepts it for a method's key,
     * the Scroller is not touched for that call.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * One Scroller per instance holds the motion state that fling sets and the later queries read.
     */
    private final Scroller scroller;

    public PreGingerScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override // com.zenvelix.commonui.photobrowser.photoview.ScrollerProxy
    public boolean computeScrollOffset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            // The dispatched result is unboxed as a Boolean, so the handler must return a non-null
            // Boolean or this throws.
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        // Advances the Scroller's current position and returns true while motion is still running,
        // so call it before reading getCurrX and getCurrY on each frame.
        return this.scroller.computeScrollOffset();
    }

    @Override // com.zenvelix.commonui.photobrowser.photoview.ScrollerProxy
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY});
        } else {
            // The plain Scroller has no overscroll, so overX and overY are ignored
            this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }

    @Override // com.zenvelix.commonui.photobrowser.photoview.ScrollerProxy
    public void forceFinished(boolean finished) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, finished});
        } else {
            // Passing true stops the motion where it is, and isFinished then reports true.
            this.scroller.forceFinished(finished);
        }
    }

    @Override // com.zenvelix.commonui.photobrowser.photoview.ScrollerProxy
    public int getCurrX() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.scroller.getCurrX();
    }

    @Override // com.zenvelix.commonui.photobrowser.photoview.ScrollerProxy
    public int getCurrY() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Integer) iSurgeon.surgeon$dispatch("6", new Object[]{this})).intValue();
        }
        return this.scroller.getCurrY();
    }

    @Override // com.zenvelix.commonui.photobrowser.photoview.ScrollerProxy
    public boolean isFinished() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        return this.scroller.isFinished();
    }
}
