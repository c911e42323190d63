/*
 * Wraps a VRImageView that shows an equirectangular mono panorama and loads its bitmap by URL
 * through Phenix. The constructor configures the view, registers the given listener, then calls
 * loadImage() with the context's URL. Phenix calls back through two static listener classes that
 * hold this controller only by SoftReference. On success, onBitmapLoaded() gives the bitmap to the
 * view and then notifies each registered listener; on failure, onBitmapFailed() notifies them.
 * pause(), resume() and setRenderMode() forward straight to the view.
 */
package com.taobao.trip.multimedia.pano.image;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.image.VRImageView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.multimedia.pano.image.common.IBitmapLoadListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ImageController implements IBitmapLoadListener {
    private static transient ISurgeon $surgeonFlag;
    private VRImageView imageView;
    private ImageContext context;
    /**
     * The list is created in the constructor. A listener equal to one already present is not added
     * twice, and notifications go out in insertion order.
     */
    private List<IBitmapLoadListener> listeners;

    ImageController(ImageContext context, IBitmapLoadListener listener) {

        this.context = context;
        imageView = new VRImageView(this.context.getActivity(), VRRenderType.EQUIRECTANGULAR_MONO_PANORAMA, 0);
        imageView.p(0.8F);
        imageView.k(2);
        imageView.i(true);
        imageView.c();
        ISurgeon surgeon = $surgeonFlag;
        // When the dispatch path is taken, the list stays null, and both load callbacks below then
        // notify no one.
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[] { this, listener });
        } else {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        // Loading starts as soon as the controller is constructed, so the listener has to be in
        // the list before this line to receive the result.
        loadImage(context.imageUrl);
    }

    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? (View) surgeon.surgeon$dispatch("1", new Object[] { this }) : imageView.a();
    }

    public void pause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[] { this });
            return;
        }
        imageView.b();
    }

    public void resume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[] { this });
            return;
        }
        imageView.c();
    }

    void setRenderMode(boolean isVROpen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[] { this, Boolean.valueOf(isVROpen) });
            return;
        }
        // true selects mode 2 and false selects mode 1; the constructor already starts the view in
        // mode 2.
        imageView.k(isVROpen ? 2 : 1);

    }

    void loadImage(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[] { this, url });
            return;
        }
        PhenixCreator creator = Phenix.A().F(url);
        // The callbacks reach this controller only through a SoftReference, so if the controller
        // has been collected, the result is dropped.
        creator.S(new MySuccessIPhenixListener(this));
        creator.m(new MyFailedIPhenixListener(this));
        creator.n();

    }


    /**
     * 加载成功
     */
    @Override
    public void onBitmapLoaded(Bitmap bmp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[] { this, bmp });
            return;
        }
        // The bitmap is used only if it is non-null, not recycled, and the activity exists and is
        // not finishing. Otherwise the result is dropped and listeners hear nothing, not even a
        // failure.
        if (bmp != null && !bmp.isRecycled() && context.getActivity() != null && !context.getActivity().isFinishing()) {
            // Example: a bitmap 4096 pixels wide sets 0.01F, while one 2048 wide gets 0.8F, the
            // same value the constructor sets.
            if (bmp.getWidth() >= 4096) {
                imageView.p(0.01F);
            } else {
                imageView.p(0.8F);
            }
            Bitmap[] bitmaps = new Bitmap[]{bmp};
            imageView.o(bitmaps, null);
            //真实的加载成功
            if(listeners != null && listeners.size() > 0) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    listeners.get(i).onBitmapLoaded(bmp);
                }
            }
        }
    }

    @Override
    public void onBitmapFailed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[] { this });
            return;
        }
        // Unlike the success path, this path has no activity check, so listeners are notified even
        // while the activity is finishing.
        if(listeners != null && listeners.size() > 0) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onBitmapFailed();
            }
        }
    }


    public static class MySuccessIPhenixListener implements IPhenixListener<SuccPhenixEvent> {
        private static transient ISurgeon $surgeonFlag;
        private SoftReference<IBitmapLoadListener> listenerRef;

        public MySuccessIPhenixListener(IBitmapLoadListener listener) {
            listenerRef = new SoftReference<>(listener);
        }

        @Override
        public boolean onHappen(SuccPhenixEvent event) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Boolean) surgeon.surgeon$dispatch("1", new Object[] { this, event })).booleanValue();
            }
            IBitmapLoadListener listener = listenerRef.get();
            if (listener != null && event != null) {
                // The bitmap is passed on unchecked here; a null or recycled one is rejected in
                // onBitmapLoaded.
                listener.onBitmapLoaded(event.e().getBitmap());
            }
            // Returns true whether or not a listener was reached.
            return true;
        }
    }

    public static class MyFailedIPhenixListener implements IPhenixListener<FailPhenixEvent> {
        private static transient ISurgeon $surgeonFlag;
        private SoftReference<IBitmapLoadListener> listenerRef;

        public MyFailedIPhenixListener(IBitmapLoadListener listener) {
            listenerRef = new SoftReference<>(listener);
        }

        @Override
        public boolean onHappen(FailPhenixEvent event) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Boolean) surgeon.surgeon$dispatch("1", new Object[] { this, event })).booleanValue();
            }
            IBitmapLoadListener listener = listenerRef.get();
            if (listener != null) {
                listener.onBitmapFailed();
            }

            return true;
        }
    }
}
