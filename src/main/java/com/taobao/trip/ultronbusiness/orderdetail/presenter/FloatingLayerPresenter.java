/*
 * Click, image and animation callbacks for the order-detail floating layer. Both layer button
 * listeners call the static onLayerButtonClick unless their own $surgeonFlag supports key "1", in
 * which case the click is dispatched instead. LayerImageListener handles Phenix image-load events
 * and reads the decoded bitmap's size when a drawable is present. Animation start and repeat
 * events are handled only by the dispatcher.
 */
package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.Objects;
import android.view.View;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import android.graphics.Bitmap;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import android.view.animation.Animation;

public class FloatingLayerPresenter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Both FirstLayerButtonClickListener and SecondLayerButtonClickListener route their clicks here.
     */
    static void onLayerButtonClick(FloatingLayerPresenter presenter) {
        Objects.requireNonNull(null);
        throw null;
    }

    private static class FirstLayerButtonClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // Without support for key "1", the click goes to onLayerButtonClick, the same routing as
            // in SecondLayerButtonClickListener.
            if (!InstrumentAPI.support(surgeon, "1")) {
                FloatingLayerPresenter.onLayerButtonClick(null);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }

    private static class SecondLayerButtonClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // Same routing as FirstLayerButtonClickListener: key "1" goes to $surgeonFlag, otherwise
            // onLayerButtonClick.
            if (!InstrumentAPI.support(surgeon, "1")) {
                FloatingLayerPresenter.onLayerButtonClick(null);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }

    private static class LayerImageListener implements IPhenixListener {
        private static transient ISurgeon $surgeonFlag;

        //bitmap callback
        @Override
        public boolean onHappen(PhenixEvent event) {
            // The cast runs before the dispatch check, so an event that is not a SuccPhenixEvent
            // raises ClassCastException even when key "1" is supported.
            final SuccPhenixEvent e = (SuccPhenixEvent) event;
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // The dispatcher's result is unboxed, so for key "1" it must return a non-null
                // Boolean.
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, e});
            }
            // The bitmap is read only when e() is non-null and h() is false; every other case
            // falls through to return true.
            if (e.e() != null && !e.h()) {
                Bitmap mBitmap = e.e().getBitmap();
                mBitmap.getWidth();
                mBitmap.getHeight();
                Objects.requireNonNull(null);
                throw null;
            }
            return true;
        }
    }

    private static class LayerAnimationListener implements Animation.AnimationListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Read only on the local path of onAnimationEnd, after a null check.
         */
        FloatingLayerPresenter presenter;

        @Override
        public void onAnimationEnd(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                Objects.requireNonNull(presenter);
                throw null;
            }
            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
        }

        /**
         * Repeat and start have no local behaviour, so without support for keys "2" and "1" these
         * events are ignored.
         */
        @Override
        public void onAnimationRepeat(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
            }
        }
    }
}
