/*
 * Builds a panorama image view inside a FrameLayout and relays its load results to one
 * caller-supplied listener. Builder collects the activity, URL, size and listener into
 * PanoInstanceParams. build() copies them into an ImageContext and creates an ImageController,
 * which begins loading the URL at once. The controller's view is centered in the container at the
 * requested width and height. The instance registers itself as the controller's only listener and
 * forwards both load callbacks to the stored listener, while pause, resume, setRenderMode and
 * loadImage pass straight to the controller.
 */
package com.taobao.trip.multimedia.pano.image;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.pano.image.common.IBitmapLoadListener;
import com.taobao.trip.multimedia.utils.DWViewUtil;

public class ImageInstance implements IBitmapLoadListener {
    private static transient ISurgeon $surgeonFlag;
    private FrameLayout container;
    private ImageContext context;
    /**
     * May be null; the two callbacks below then do nothing.
     */
    private IBitmapLoadListener listener;
    private ImageController controller;

    ImageInstance(PanoInstanceParams params) {
        context = new ImageContext(params.activity);
        context.imageUrl = params.imageUrl;
        context.height = params.height;
        context.width = params.width;
        container = new FrameLayout(context.getActivity());
        container.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View paramView) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, paramView});
                    return;
                }
            }
        });
        IBitmapLoadListener listener = params.listener;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[] { this, listener });
        } else {
            // This field is set before the controller is created and starts its load, so the
            // result finds the caller's listener already in place whenever it arrives.
            this.listener = listener;
        }
        // Passing this makes the instance the controller's listener, so results reach the caller
        // through onBitmapLoaded and onBitmapFailed below.
        controller = new ImageController(context, this);
        // Example: setWidth(0) and setHeight(0) give the screen width and dpToPx(600) pixels. If a
        // setter is never called, that dimension keeps the int default of 0.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(context.width, context.height, Gravity.CENTER);
        container.addView(controller.getView(), layoutParams);


    }

    public ViewGroup getContainer() {

        ISurgeon surgeon = $surgeonFlag;
        return (ViewGroup) (InstrumentAPI.support(surgeon, "1") ? surgeon.surgeon$dispatch("1", new Object[] { this }) : container);
    }

    public void pause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[] { this });
            return;
        }
        controller.pause();
    }

    public void resume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[] { this });
            return;
        }
        controller.resume();
    }

    public void setRenderMode(boolean isVROpen) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[] { this, Boolean.valueOf(isVROpen) });
            return;
        }
        controller.setRenderMode(isVROpen);
    }

    /**
     * Starts a new load on the same view, and its result goes to the same listener.
     */
    public void loadImage(String url) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[] { this, url });
            return;
        }
        controller.loadImage(url);
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[] { this, bmp });
            return;
        }
        if (listener != null) {
            listener.onBitmapLoaded(bmp);
        }
    }

    @Override
    public void onBitmapFailed() {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[] { this });
            return;
        }
        if (listener != null) {
            listener.onBitmapFailed();
        }
    }

    /**
     * Each setter writes into one shared PanoInstanceParams and returns this for chaining. Each
     * build() call creates a new instance and starts a new load from the current params.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        private PanoInstanceParams params;

        /**
         * The activity must be supplied, because the ImageContext, the container and the VR view
         * are all created with it.
         */
        public Builder(TripBaseActivity activity) {
            params = new PanoInstanceParams();
            params.activity = activity;
        }
        /**
         * The URL is stored unchanged and later passed as-is to Phenix; nothing here checks it.
         */
        public Builder setImageUrl(String imageUrl) {
            ISurgeon surgeon = $surgeonFlag;

            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[] { this, imageUrl });
            }
            params.imageUrl = imageUrl;
            return this;
        }

        public Builder setListener(IBitmapLoadListener listener) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[] { this, listener });
            }
            params.listener = listener;
            return this;
        }

        public Builder setHeight(int height) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[] { this, Integer.valueOf(height) });
            }
            // A value of zero or below is replaced, so setHeight(-5) stores
            // DWViewUtil.dpToPx(600.0F).
            height = height <= 0 ? DWViewUtil.dpToPx(600.0F) : height;
            params.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[] { this, Integer.valueOf(width) });
            }
            // A value of zero or below is replaced by DWViewUtil.getScreenWidth().
            width = width <= 0 ? DWViewUtil.getScreenWidth() : width;
            params.width = width;
            return this;
        }

        public ImageInstance build() {
            ISurgeon surgeon = $surgeonFlag;
            return (ImageInstance) (InstrumentAPI.support(surgeon, "7") ? surgeon.surgeon$dispatch("7", new Object[] { this }) : new ImageInstance(params));
        }

    }

    /**
     * A plain holder whose references stay null and whose sizes stay 0 until a Builder setter
     * fills them.
     */
    private static class PanoInstanceParams {
        TripBaseActivity activity;
        String imageUrl;
        int height;
        int width;
        IBitmapLoadListener listener;
    }
}
