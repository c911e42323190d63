/*
 * Shows one large image from a local file path or an http/https URL inside a gesture image view,
 * with a progress bar visible while it loads. loadImage picks the local or network route by the
 * string's prefix. Both routes build an image request with the same success and failure listeners
 * and defaultDrawable, and both listeners hide the progress bar when the request ends. A tap on
 * the image is forwarded to the listener stored by setOnClickListener, and calculateScaleSize
 * derives a downsampling factor from decoded bounds and the screen size.
 */
package com.taobao.trip.photoselect.widget;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.photoselect.polites.GestureImageView;
import com.zenvelix.photoselect.util.PixelUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;

/**
 * 照片预览，用于预览网络或本地大图
 */
public class PhotoPreview extends LinearLayout implements View.OnClickListener {
    /**
     * When $surgeonFlag holds a handler that supports a method's key, that method hands its
     * arguments to the handler and returns the handler's result instead of running its own body;
     * the same pattern repeats in every class and anonymous class below.
     */
    private static transient ISurgeon $surgeonFlag;
    private Activity activity;
    private View.OnClickListener clickListener;
    private GestureImageView contentImage;
    private Drawable defaultDrawable;
    private ProgressBar loadingBar;
    /**
     * On failure this only hides the progress bar and returns false; it puts no drawable on
     * contentImage itself.
     */
    private IPhenixListener<FailPhenixEvent> failListener = new IPhenixListener<FailPhenixEvent>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent})).booleanValue();
            }
            PhotoPreview.this.loadingBar.setVisibility(View.GONE);
            return false;
        }
    };
    /**
     * Hides the progress bar, then puts the value of e() on contentImage only when e() is non-null
     * and h() is false; both branches return true.
     */
    private IPhenixListener<SuccPhenixEvent> successListener = new IPhenixListener<SuccPhenixEvent>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
            }
            PhotoPreview.this.loadingBar.setVisibility(View.GONE);
            if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                PhotoPreview.this.contentImage.setImageDrawable(succPhenixEvent.e());
                return true;
            }
            return true;
        }
    };

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
     * which is why findViewById on this view finds the progress bar and the image right
     * afterwards.
     */
    public PhotoPreview(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.photo_select_view_photopreview, this, true);
        this.loadingBar = (ProgressBar) findViewById(R.id.photo_select_view_photopreview_loading_vpp);
        this.contentImage = (GestureImageView) findViewById(R.id.photo_select_view_photopreview_content_vpp);
        this.contentImage.setOnClickListener(this);
        this.defaultDrawable = activity.getResources().getDrawable(R.drawable.ic_element_default);
    }

    // 根据目标尺寸计算图片的缩放比例
    public int calculateScaleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Integer) iSurgeon.surgeon$dispatch("4", new Object[]{this, options, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)})).intValue();
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // Only an image larger than the target in either dimension is scaled; otherwise the method
        // returns 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            int scaleSize = 1;
            // Doubling stops once either half-dimension divided by sampleSize fits the target, and
            // scaleSize counts the doublings plus one, so the value carried forward is a linear
            // count rather than a power of two.
            while (halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
                scaleSize++;
            }
            long pixels = (width * height) / sampleSize;
            long maxPixels = reqWidth * reqHeight * 2;
            // Example: a 3000x4000 image with target 1080x1920 doubles once (2000 > 1920 and 1500
            // > 1080, then 1000 < 1920), giving scaleSize 2; pixels 6,000,000 exceed maxPixels
            // 4,147,200 once, so the method returns 3.
            sampleSize = scaleSize;
            while (pixels > maxPixels) {
                pixels /= 2;
                sampleSize++;
            }
        }
        // The result is never below 1, so callers can divide by it.
        return sampleSize;
    }

    public void loadImage(String pathOrUrl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, pathOrUrl});
            return;
        }
        // The bar is shown here and hidden only by the two listeners, so it stays visible until
        // the request reports success or failure.
        this.loadingBar.setVisibility(View.VISIBLE);
        // The prefix test is case-sensitive, and any other string, including other URL schemes, is
        // treated as a local file path.
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            loadImageNetwork(pathOrUrl);
        } else {
            loadImageLocal(pathOrUrl);
        }
    }

    public void loadImageLocal(String path) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, path});
            return;
        }
        int widthPixels = PixelUtil.getWidthPixels(this.activity);
        int heightPixels = PixelUtil.getHeightPixels(this.activity);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no bitmap, so this pass just measures the file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The factor is measured against the screen size in pixels.
        int calculateScaleSize = calculateScaleSize(options, widthPixels, heightPixels);
        int scaledHeight = options.outHeight / calculateScaleSize;
        int scaledWidth = options.outWidth / calculateScaleSize;
        // The request is built from SchemeInfo.f(path) rather than the raw path, and unlike
        // loadImageNetwork contentImage is never handed to the creator here, so only
        // successListener puts the loaded image on screen.
        PhenixCreator creator = Phenix.A().F(SchemeInfo.f(path));
        creator.S(this.successListener);
        creator.m(this.failListener);
        creator.l(this.defaultDrawable);
        creator.I(this.defaultDrawable);
        creator.n();
    }

    public void loadImageNetwork(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        // The URL is used as given, and contentImage is passed to y() while successListener can
        // also set the drawable.
        PhenixCreator creator = Phenix.A().F(url);
        creator.S(this.successListener);
        creator.m(this.failListener);
        creator.l(this.defaultDrawable);
        creator.I(this.defaultDrawable);
        creator.y(this.contentImage);
    }

    @Override
    public void onClick(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, view});
            return;
        }
        // Forwards contentImage, not this layout, as the clicked view, and does nothing until a
        // listener has been stored.
        if (view.getId() == R.id.photo_select_view_photopreview_content_vpp && this.clickListener != null) {
            this.clickListener.onClick(this.contentImage);
        }
    }

    /**
     * Stores the listener instead of passing it to the superclass, so taps on the layout outside
     * the image never reach it; it fires only through onClick above.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, onClickListener});
        } else {
            this.clickListener = onClickListener;
        }
    }
}
