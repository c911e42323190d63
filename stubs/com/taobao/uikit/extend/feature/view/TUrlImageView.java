// Stand-in for the Taobao UI kit's url image view (com.taobao.uikit.extend.feature.view): an ImageView that
// loads its url through the Phenix stand-in, showing the placeholder while loading and the error image on failure.
package com.taobao.uikit.extend.feature.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.tao.image.ImageStrategyConfig;

import java.util.List;
import java.util.Map;

public class TUrlImageView extends ImageView {
    /** the app's speed switch; read by callers */
    public static boolean sIsSpeed;

    private static FinalUrlInspector sGlobalInspector;

    private String mImageUrl;
    private PhenixOptions mOptions;
    private int mPlaceholderRes;
    private int mErrorRes;
    private android.graphics.drawable.Drawable mPlaceholderForeground;
    private ImageStrategyConfig mStrategyConfig;
    private float[] mCornerRadii;
    private int mShape;
    private float mStrokeWidth;
    private int mStrokeColor;
    private boolean mPaused;
    private boolean mPendingLoad;
    private PhenixTicket mTicket;
    private IPhenixListener<SuccPhenixEvent> mSuccListener;
    private IPhenixListener<FailPhenixEvent> mFailListener;

    public TUrlImageView(Context context) {
        super(context);
        Phenix.instance().with(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Phenix.instance().with(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Phenix.instance().with(context);
    }

    /** rewrites a url before it is loaded (size or format suffixes) */
    public interface FinalUrlInspector {
        String inspectFinalUrl(String url, int width, int height);
    }

    public static FinalUrlInspector getGlobalFinalUrlInspector() {
        return sGlobalInspector;
    }

    public static void setGlobalFinalUrlInspector(FinalUrlInspector inspector) {
        sGlobalInspector = inspector;
    }

    /** the real kit pauses loads with the activity's lifecycle; loads here follow pause()/resume() */
    public static void registerActivityCallback(Application application) {
        Phenix.instance().with(application);
    }

    public static boolean isAutoSizeSkippedGlobally() {
        return false;
    }

    public void setSkipAutoSize(boolean skip) {
    }

    public void enableLoadOnFling(boolean enable) {
    }

    public void setAutoRelease(boolean autoRelease) {
    }

    /** the real kit fades a loaded image in; images here are set at once */
    public void setFadeIn(boolean fadeIn) {
    }

    public void initInstrumentation(String name) {
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceholderRes = resId;
    }

    public void setErrorImageResId(int resId) {
        mErrorRes = resId;
    }

    /** A drawable shown while the image loads, when no placeholder resource is set. */
    public void setPlaceHoldForeground(android.graphics.drawable.Drawable drawable) {
        mPlaceholderForeground = drawable;
    }

    /**
     * The config is only stored in this stub and load never reads it, so it does not change the
     * url that is fetched. The kit uses it to pick the size and format suffixes of the url it
     * loads.
     */
    public void setStrategyConfig(ImageStrategyConfig config) {
        mStrategyConfig = config;
    }

    /** The real kit clips the image to these corners; the image here is drawn unclipped. */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mCornerRadii = new float[]{topLeft, topRight, bottomLeft, bottomRight};
    }

    public void setShape(int shape) {
        mShape = shape;
    }

    /** The real kit draws a border of this width and colour; none is drawn here. */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TUrlImageView succListener(IPhenixListener listener) {
        mSuccListener = listener;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TUrlImageView failListener(IPhenixListener listener) {
        mFailListener = listener;
        return this;
    }

    public boolean isDrawableSameWith(android.graphics.drawable.Drawable drawable) {
        return drawable != null && drawable == getDrawable();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, (PhenixOptions) null);
    }

    public void setImageUrl(String url, PhenixOptions options) {
        mImageUrl = url;
        mOptions = options;
        load();
    }

    /** loads the url, showing the image at placeholderUrl until it arrives */
    public void setImageUrl(String url, String placeholderUrl) {
        if (!TextUtils.isEmpty(placeholderUrl) && !TextUtils.equals(placeholderUrl, url)) {
            final String target = url;
            Phenix.instance().load(placeholderUrl).succListener(event -> {
                SuccPhenixEvent e = (SuccPhenixEvent) event;
                if (TextUtils.equals(mImageUrl, target) && getDrawable() == null && e.e() != null) {
                    setImageDrawable(e.e());
                }
                return true;
            }).fetch();
        }
        setImageUrl(url);
    }

    /** Loads url with the given options, showing placeholderUrl's image until it arrives; the two switches change nothing here. */
    public void setImageUrl(String url, String placeholderUrl, boolean first, boolean second, PhenixOptions options) {
        if (TextUtils.isEmpty(placeholderUrl)) {
            setImageUrl(url, options);
        } else {
            setImageUrl(url, placeholderUrl);
        }
    }

    public void asyncSetImageUrl(String url) {
        setImageUrl(url);
    }

    public void reload() {
        load();
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        if (mPendingLoad) {
            load();
        }
    }

    private void load() {
        if (mTicket != null) {
            mTicket.a();
            mTicket = null;
        }
        if (TextUtils.isEmpty(mImageUrl)) {
            mPendingLoad = false;
            if (mPlaceholderRes != 0) {
                setImageResource(mPlaceholderRes);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        if (mPaused) {
            mPendingLoad = true;
            return;
        }
        mPendingLoad = false;
        String url = mImageUrl;
        if (sGlobalInspector != null) {
            url = sGlobalInspector.inspectFinalUrl(url, getWidth(), getHeight());
        }
        PhenixCreator creator = Phenix.instance().load(url);
        if (mPlaceholderRes != 0) {
            creator.placeholder(mPlaceholderRes);
        } else if (mPlaceholderForeground != null) {
            setImageDrawable(mPlaceholderForeground);
        }
        if (mErrorRes != 0) {
            creator.error(mErrorRes);
        }
        if (mOptions != null) {
            List<BitmapProcessor> processors = mOptions.g();
            if (processors != null) {
                creator.Q(processors);
            }
            Map<String, String> extras = mOptions.f();
            if (extras != null) {
                for (Map.Entry<String, String> e : extras.entrySet()) {
                    creator.f(e.getKey(), e.getValue());
                }
            }
        }
        if (mSuccListener != null) {
            creator.succListener(mSuccListener);
        }
        if (mFailListener != null) {
            creator.failListener(mFailListener);
        }
        mTicket = creator.into(this);
    }
}
