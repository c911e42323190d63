/*
 * Loads a remote image into a host ImageView, choosing the request size from the view's layout and
 * keeping placeholder, error and thumbnail drawables in step with each request. setImageUrl stores
 * the URL and calls loadImage, which either runs loadForSize at once or posts it to the main
 * looper. loadForSize picks a width and height and, only from load state 0, calls requestImage,
 * whose success, failure and memory-cache-miss listeners write back into the shared mLoadState,
 * mLoadingUrl and the host's drawables through applyDrawable. A host must be attached with setHost
 * before anything loads; afterOnLayout starts the load again whenever the image is not fully
 * loaded or the view has grown. Lazy requests wait on pause/resume and on a global counter of
 * in-flight thumbnail prefetches.
 */
package com.zenvelix.commonui.uikit.features;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvelix.commonui.utils.ImageCacheManager;
import com.zenvelix.commonui.utils.ImageLoadHelper;
import com.taobao.orange.util.MD5Util;
import com.taobao.phenix.cache.memory.PassableBitmapDrawable;
import com.taobao.phenix.compat.stat.TBImageLifeCycleMonitor;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.IRetryHandlerOnFailure;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tcommon.core.RuntimeUtil;
import com.taobao.tcommon.log.FLog;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.utils.UIKITLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the host only through a weak reference, so every callback re-reads getHost() and must cope
 * with null; as a LayoutCallback it is driven again after each layout pass.
 */
public class ZenvelixImageLoadFeature extends AbsFeature<ImageView> implements LayoutCallback {

    /**
     * loadForSize issues a request only while this is false; setImageUrl clears it, and the fail
     * listener sets it again for result code 404 or -1, so those failures stop layout passes from
     * re-requesting until the next accepted setImageUrl.
     */
    private boolean firstLoadPending = true;
    /**
     * Values set here: 0 after resetState, 1 for an eager request, 4 for a lazy one, 2 after a
     * final (non-intermediate) success, 3 after a failure, a null or intermediate bitmap, or a
     * lost host; new requests start only from 0.
     */
    protected int mLoadState = 0;
    /**
     * Longer side of the last layout (or of the layout params when sizeInLayoutParams is on);
     * afterOnLayout compares against it to detect growth.
     */
    private int lastLayoutSize;
    private boolean sizeInLayoutParams;
    protected IPhenixListener<SuccPhenixEvent> mUserSuccListener;
    protected IPhenixListener<FailPhenixEvent> mUserFailListener;
    private ImageLoadSuccListener succLoadListener = new ImageLoadSuccListener();
    private ImageLoadFailListener failLoadListener = new ImageLoadFailListener();
    private ImageRetryHandler retryHandler = new ImageRetryHandler();
    /**
     * Passed as the clear flag to applyDrawable by the success, failure and cache-miss paths.
     */
    private boolean clearWhenNull = true;
    /**
     * 1 after pause(), 0 otherwise; while 1, sized requests are made lazy.
     */
    private int pauseState = 0;
    private ImageStrategyConfig strategyConfig;
    protected int mPlaceHoldResourceId;
    protected boolean mFadeIn;
    private Drawable placeHoldForeground;
    private WeakReference<ImageView> hostRef;
    protected ObjectAnimator mAlphaAnim;
    private PhenixTicket loadTicket;
    private PhenixTicket prefetchTicket;
    private TUrlImageView.FinalUrlInspector urlInspector;
    private int keepBackgroundMode;
    private String bizType;
    private Context context;
    /**
     * 0 means no error image, and the normal placeholder is used on failure instead.
     */
    private int errorImageResId;
    /**
     * Three-way: null follows TUrlImageView's global skip setting, true skips size-based URL
     * rewriting, false forces it.
     */
    private Boolean autoSizeSkipped;
    /**
     * Final URL of the current request; success callbacks whose URL does not begin with it are
     * dropped, and its initial empty value lets any callback through.
     */
    protected String mLoadingUrl = "";
    private PhenixTicket placeHoldTicket;
    private String priorityModuleName;
    private PhenixOptions options;
    private PhenixOptions defaultOptions;
    /**
     * MD5 of the URL plus the current time, recomputed on each accepted setImageUrl and attached
     * to both the main and thumbnail requests as "pageURL".
     */
    private String requestTag;
    /**
     * Used as the clear flag when the URL is empty, so a view that never had setImageUrl called
     * keeps whatever it shows.
     */
    private boolean hasRequested = false;
    String lastImageUrl;//上次加载的url
    String imageUrl;//当前加载的url

    /**
     * Cases are tried in order: a real bitmap wins; then an error with clearing shows the error
     * (or placeholder) background; then, if clearing is on or the view is already empty, a
     * foreground placeholder drawable or a cleared image with the placeholder background.
     */
    private void applyDrawable(ImageView view, final BitmapDrawable bd, final boolean isError, boolean clearWhenNull) {
        if (view == null) {
            return;
        }
        // The ticket from an earlier placeholder load is passed to a() and dropped first, so
        // placeHoldTicket only ever refers to a placeholder started by this call.
        if (placeHoldTicket != null) {
            placeHoldTicket.a();
            placeHoldTicket = null;
        }
        //处理默认图
        if (bd != null) {
            view.setImageDrawable(bd);
            // keepBackgroundMode is 0 until keepBackgroundOnForegroundUpdate is called, then 1 or
            // -1; for example with mode 0 and a placeholder id set, the placeholder background is
            // removed once the bitmap arrives, while mode 1 always keeps it.
            if (keepBackgroundMode < 0 || (keepBackgroundMode == 0 && mPlaceHoldResourceId != 0)) {
                view.setBackgroundDrawable(null);
            }
        } else if (isError && clearWhenNull) {
            view.setImageDrawable(null);
            // With errorImageResId 0 the ordinary placeholder resource is shown as the error
            // background.
            loadPlaceHold(errorImageResId == 0 ? mPlaceHoldResourceId : errorImageResId);
        } else if (clearWhenNull || hasSameDrawable(view, null)) {
            if (placeHoldForeground != null) {
                view.setImageDrawable(placeHoldForeground);
            } else if (clearWhenNull) {
                view.setImageDrawable(null);
                loadPlaceHold(mPlaceHoldResourceId);
            }
        }
    }


    /**
     * One instance serves every request of this feature; requestImage replaces mCreator and the
     * layout flag before each request so monitoring and deferral follow the latest one.
     */
    public class ImageLoadSuccListener implements IPhenixListener<SuccPhenixEvent> {
        private boolean isInLayoutPass;
        PhenixCreator mCreator;

        ImageLoadSuccListener() {
        }

        /**
         * Set by requestImage to the isAfterLayout value the request was started with.
         */
        public void setIsInLayoutPass(boolean isInLayoutPass) {
            this.isInLayoutPass = isInLayoutPass;
        }

        @Override
        public boolean onHappen(SuccPhenixEvent event) {
            boolean isAfterLayout = event.g();
            // Deferral to the next frame needs both this event flag and the request's own layout
            // flag to be true.
            return applyEvent(event, isAfterLayout);
        }

        public boolean applyEvent(final SuccPhenixEvent event, boolean isAfterLayout) {
            String url = event.b();
            ImageView host = getHost();
            if (host != null) { //标记图片加载结束
                host.setTag(-308, "END");
            }
            // A prefix match: a callback URL that begins with mLoadingUrl is accepted, anything
            // else is treated as a stale response and ignored without changing state; a null on
            // either side skips the check.
            if (url != null && mLoadingUrl != null) {
                if (!url.startsWith(mLoadingUrl)) {
                    UIKITLog.e("UIKitImage", "callback url not match target url, callback=%s, target=%s", new Object[]{url, mLoadingUrl});
                    return true;
                }
            }

            ImageView view = getHost();
            if (view == null) {
                mLoadState = 3;
                return false;
            }
            if (isAfterLayout && isInLayoutPass) {//布局过程中回调时，延后到下一帧再处理
                // The posted run passes false, so the deferred call applies the event instead of
                // deferring again.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        applyEvent(event, false);
                    }
                });
                return true;
            }
            // Set before the bitmap is applied; intermediate frames leave it at 3, which lets
            // setImageUrl accept the same URL again.
            mLoadState = 3;
            BitmapDrawable bd = event.e();
            if (bd == null) {
                applyDrawable(view, null, false, clearWhenNull);//加载成功但是bd为null ，给host置空
                return true;
            }
            boolean intermediate = event.h();
            applyDrawable(view, bd, false, clearWhenNull);
            if (!intermediate) {
                event.a().d(true);
                // Only a final bitmap reaches 2, the one state in which afterOnLayout skips
                // reloading unless the view has grown.
                mLoadState = 2;
                IPhenixListener<SuccPhenixEvent> listener = mUserSuccListener;
                if (listener != null) {
                    listener.onHappen(event);
                }
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("intermediate", intermediate);
            params.put("time", System.currentTimeMillis());
            // The creator's x() value, or an empty string when no request has been made, keys this
            // success in the lifecycle monitor.
            TBImageLifeCycleMonitor.f().d(mCreator != null ? String.valueOf(mCreator.x()) : "", url, params);
            return true;
        }
    }

    public class ImageLoadFailListener implements IPhenixListener<FailPhenixEvent> {

        PhenixCreator mCreator;

        ImageLoadFailListener() {
        }

        @Override
        public boolean onHappen(FailPhenixEvent event) {
            UIKITLog.a("UIKitImage", "load image failed, state=%d, url=%s", new Object[]{mLoadState, imageUrl});
            // Example: a 404 or a -1 result sets firstLoadPending, so the next layout pass does
            // not request again; any other code, such as 500, leaves it false and a later reset
            // state can retry.
            int resultCode = event.f();
            if (resultCode != -1) {
                if (resultCode == 404) {
                    firstLoadPending = true;
                } else {
                    firstLoadPending = false;
                }
            } else {
                firstLoadPending = true;
            }
            ImageView host = getHost();
            //标记图片加载失败
            if (host != null) {
                host.setTag(-308, "ERROR");
            }
            event.a().d(true);
            // Uses getHost() directly; applyDrawable returns early if the view has gone.
            applyDrawable(getHost(), null, true, clearWhenNull);
            mLoadState = 3;
            IPhenixListener<FailPhenixEvent> listener = mUserFailListener;
            if (listener != null) {
                listener.onHappen(event);
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("resultCode", String.valueOf(event.f()));
            params.put("time", System.currentTimeMillis());
            params.put("oriUrl", imageUrl);
            TBImageLifeCycleMonitor.f().c(mCreator != null ? String.valueOf(mCreator.x()) : "", event.b(), params);
            return true;
        }
    }

    /**
     * On a 404 for the resized URL, hands back the original URL (set by requestImage) so the image
     * is retried unresized; any other error returns null.
     */
    public class ImageRetryHandler implements IRetryHandlerOnFailure {
        private String retryUrl;

        ImageRetryHandler() {
        }

        @Override
        public String getRetryUrl(PhenixCreator creator, Throwable throwable) {
            if (throwable instanceof HttpCodeResponseException) {
                HttpCodeResponseException ex = (HttpCodeResponseException) throwable;
                if (ex.getHttpCode() == 404) {
                    // mLoadingUrl is moved to the retry URL so the retried success passes the
                    // prefix check in applyEvent.
                    return mLoadingUrl = retryUrl;
                }
            }
            return null;
        }

        public ImageRetryHandler setRetryUrl(String retryUrl) {
            // Example: "a.jpgEND_IMAGE_URL" is stored as "a.jpg", the 13 removed characters being
            // the marker's length.
            if (retryUrl != null && retryUrl.endsWith("END_IMAGE_URL")) {
                //去掉末尾的 END_IMAGE_URL 标记
                this.retryUrl = retryUrl.substring(0, retryUrl.length() - 13);
            } else {
                this.retryUrl = retryUrl;
            }
            return this;
        }

    }

    private String getPriorityModuleName() {
        if (priorityModuleName != null) {
            return priorityModuleName;
        } else {
            return null;
        }
    }

    /**
     * TUrlImageView gets its own comparison; any other ImageView is compared by identity with its
     * current drawable.
     */
    private boolean hasSameDrawable(ImageView view, Drawable drawable) {
        if (view instanceof TUrlImageView) {
            return ((TUrlImageView) view).isDrawableSameWith(drawable);
        } else {
            return view.getDrawable() == drawable;
        }
    }

    /**
     * When TUrlImageView.sIsSpeed is on, an empty URL is handled at once and a real one is sized
     * on a later main-looper turn, with sIsSpeed read now; otherwise sizing runs synchronously.
     * Returns false on every path.
     */
    private boolean loadImage(final boolean isAfterLayout) {
        if (TUrlImageView.sIsSpeed) {
            if (TextUtils.isEmpty(imageUrl)) {
                if (loadTicket != null) {
                    loadTicket.a();
                }
                // hasRequested as the clear flag keeps a never-requested view untouched.
                applyDrawable(getHost(), null, false, hasRequested);
                return false;
            } else {
                if (loadTicket != null) {
                    //取消本次加载如果url不相同
                    if (!loadTicket.f(imageUrl)) {
                        loadTicket.a();
                    }
                }
                final boolean isSpeed = TUrlImageView.sIsSpeed;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadForSize(isAfterLayout, isSpeed);
                    }
                });
                return false;
            }

        } else {
            loadForSize(isAfterLayout, TUrlImageView.sIsSpeed);
            return false;
        }
    }

    /**
     * Posts to the main looper, so posted loads run after the current layout or call returns.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Chooses the request size: views larger than 200 on both sides ask for double size capped at
     * 760 on the longer side, others ask at their own size as an original-size request. Example:
     * 300x400 becomes 600x800, scaled by 0.95 to 570x760; 300x150 stays 300x150.
     */
    private boolean loadForSize(boolean isAfterLayout, boolean isSpeed) {
        ImageView view = getHost();
        if (view == null) {
            return false;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams param = view.getLayoutParams();
        boolean isWrapContent = false;
        if (param != null) {
            int paramsWidth = param.width;
            int paramsHeight = param.height;
            // Layout params override the measured size only when enabled and both dimensions are
            // positive, for example a view sized 0x0 with params 400x300 is treated as 400x300.
            if (sizeInLayoutParams && paramsWidth > 0 && paramsHeight > 0) {
                isWrapContent = false;
                width = paramsWidth;
                height = paramsHeight;
                lastLayoutSize = Math.max(paramsWidth, paramsHeight);
            } else {
                if (param.height == ViewGroup.LayoutParams.WRAP_CONTENT && param.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    isWrapContent = true;
                }
            }
        }
        // A zero size is skipped unless both params are WRAP_CONTENT; the next afterOnLayout tries
        // again once the view has a size.
        if (width != 0 || height != 0 || isWrapContent) {
            if (!TextUtils.isEmpty(imageUrl)) {
                if (width > 200 && height > 200) {
                    if (loadTicket != null) {
                        //取消本次加载如果url不相同
                        if (!loadTicket.f(imageUrl)) {
                            loadTicket.a();
                            if (prefetchTicket != null) {
                                prefetchTicket.a();
                            }
                        }
                    }
                    //大图按两倍尺寸请求，最长边不超过760
                    width *= 2;
                    height *= 2;

                    // Only an idle state with firstLoadPending false starts a request; states 1,
                    // 2, 3 and 4 wait for resetState or setImageUrl.
                    if (!firstLoadPending && mLoadState == 0) {
                        int max = Math.max(width, height);
                        if (max > 760) {
                            double ratio = 760.0 / max;
                            width = (int)(ratio * width);
                            height = (int)(ratio * height);
                        }
                        return requestImage(width, height, isAfterLayout, false);
                    } else {
                        return false;
                    }
                } else {
                    if (loadTicket != null) {
                        //取消本次加载如果url不相同
                        if (!loadTicket.f(imageUrl)) {
                            loadTicket.a();
                            if (prefetchTicket != null) {
                                prefetchTicket.a();
                            }
                        }
                    }
                    if (!firstLoadPending && mLoadState == 0) {
                        return requestImage(width, height, isAfterLayout, true);
                    } else {
                        return false;
                    }
                }
            } else {
                // An empty URL calls a() on both tickets and resets the drawable, clearing it only
                // if setImageUrl was ever called.
                if (loadTicket != null) {
                    loadTicket.a();
                }
                if (prefetchTicket != null) {
                    prefetchTicket.a();
                }
                applyDrawable(view, null, false, hasRequested);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A resource id of 0 does nothing. When RuntimeUtil.c rejects the id it is set directly as the
     * background; otherwise it is loaded through Phenix and the result becomes the background,
     * using the NinePatchDrawable from bd.a() when that is non-null.
     */
    private void loadPlaceHold(final int resId) {
        ImageView imageView = getHost();
        if (resId != 0 && imageView != null) {
            if (!RuntimeUtil.c(context, resId)) {
                imageView.setBackgroundResource(resId);
            } else {
                PhenixCreator creator = Phenix.A().V(context).F(SchemeInfo.g(resId));
                creator.N(4).S(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        ImageView viewImage = getHost();
                        if (viewImage != null) {
                            // The cast assumes Phenix returns a PassableBitmapDrawable for this
                            // request.
                            PassableBitmapDrawable bd = (PassableBitmapDrawable) event.e();
                            if (bd != null) {
                                NinePatchDrawable ninePatch = bd.a();
                                Drawable bgDrawable = ninePatch != null ? ninePatch : bd;
                                viewImage.setBackgroundDrawable(bgDrawable);
                            }
                        }
                        return false;
                    }
                });
                // Kept so the next applyDrawable call can pass it to a() before drawing.
                placeHoldTicket = creator.n();
            }
        }
    }

    //预加载 90x90 的缩略图
    private void loadThumbnail() {
        // Each URL gets one thumbnail attempt: lastImageUrl is updated only when a thumbnail URL
        // was produced, and a repeat call for the same URL returns here.
        if (!TextUtils.equals(imageUrl, lastImageUrl)) {
            if (prefetchTicket == null || !prefetchTicket.f(imageUrl)) {
                if (prefetchTicket != null) {
                    prefetchTicket.a();
                }
                String finalUrl = ImageStrategyDecider.a(imageUrl, 90, 90, strategyConfig);
                if (!TextUtils.isEmpty(finalUrl)) {
                    lastImageUrl = imageUrl;
                    //增加统计，表示Phenix内部正在加载的图片数
                    ImageLoadHelper.getInstance().addImageLoadListener(globalLoadListener);
                    ImageLoadHelper.getInstance().onLoadStart();
                    PhenixCreator pc = Phenix.A().F(finalUrl).N(3).S(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent event) {
                            // The thumbnail is shown only if the URL has not changed since and the
                            // view is still empty, so it never replaces the full image.
                            if (TextUtils.equals(lastImageUrl, imageUrl)
                                    &&getHost() != null && getHost().getDrawable() == null) {
                                getHost().setImageDrawable(event.e());
                            }
                            ImageLoadHelper.getInstance().onLoadFinish();
                            return false;
                        }
                    }).m(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent event) {
                            ImageLoadHelper.getInstance().onLoadFinish();
                            return false;
                        }
                    }).i(new IPhenixListener<PhenixEvent>() {
                        @Override
                        public boolean onHappen(PhenixEvent event) {
                            ImageLoadHelper.getInstance().onLoadFinish();
                            return false;
                        }
                    }).D(memCacheMissListener).f("pageURL",requestTag);
                    prefetchTicket = pc.n();
                    prefetchTicket.e(imageUrl);

                }
            }
        }
    }

    /**
     * On a memory-cache miss the placeholder or cleared image is shown, while mLoadState is read
     * before and written back after, so the load state is left as it was.
     */
    private IPhenixListener<MemCacheMissPhenixEvent> memCacheMissListener = new IPhenixListener<MemCacheMissPhenixEvent>() {
        @Override
        public boolean onHappen(MemCacheMissPhenixEvent event) {
            int lastLoadState = mLoadState;
            applyDrawable(getHost(), null, false, clearWhenNull);
            mLoadState = lastLoadState;
            return false;
        }
    };

    /**
     * A sized request is lazy when paused or while a thumbnail prefetch is counted as running;
     * original-size requests are never lazy.
     */
    private boolean requestImage(int width, int height, final boolean isAfterLayout, final boolean isOriginSize) {
        boolean isLazy = false;
        if (!isOriginSize && (pauseState == 1 || loadStartFlag == 0)) {
            isLazy = true;
        }

        String finalUrl = imageUrl;
        // With autoSizeSkipped true, or null under the global skip setting, imageUrl is sent as
        // is; only an explicit false or the non-skipped default goes through
        // ImageStrategyDecider.a, whose result is cached per URL, width and height.
        if (autoSizeSkipped != null || TUrlImageView.isAutoSizeSkippedGlobally()) {
            if(autoSizeSkipped != null && !autoSizeSkipped){
                if(ImageCacheManager.getInstance().getCacheDecideUrl(imageUrl,width,height)!=null){
                    finalUrl=ImageCacheManager.getInstance().getCacheDecideUrl(imageUrl,width,height);
                }else {
                    finalUrl = ImageStrategyDecider.a(imageUrl, width, height, strategyConfig);

                    ImageCacheManager.getInstance().putCacheUrl(imageUrl,width,height,finalUrl);
                }
            }
        } else {
            if(ImageCacheManager.getInstance().getCacheDecideUrl(imageUrl,width,height)!=null){
                finalUrl=ImageCacheManager.getInstance().getCacheDecideUrl(imageUrl,width,height);
            }else {
                finalUrl = ImageStrategyDecider.a(imageUrl, width, height, strategyConfig);
                ImageCacheManager.getInstance().putCacheUrl(imageUrl,width,height,finalUrl);
            }
        }
        // The per-view inspector runs first and the global one sees its output.
        if (urlInspector != null) {
            finalUrl = urlInspector.inspectFinalUrl(finalUrl, width, height);
        }
        TUrlImageView.FinalUrlInspector globalInspector = TUrlImageView.getGlobalFinalUrlInspector();
        if (globalInspector != null) {
            finalUrl = globalInspector.inspectFinalUrl(finalUrl, width, height);
        }
        // Written before the request goes out so callbacks for it pass the prefix check in
        // applyEvent.
        mLoadingUrl = finalUrl;

        succLoadListener.setIsInLayoutPass(isAfterLayout);

        mLoadState = isLazy ? 4 : 1;
        PhenixOptions opt = options != null ? options : defaultOptions;

        PhenixCreator creator = Phenix.A().V(context).G(getPriorityModuleName(), finalUrl);
        creator.K(true).O(bizType).E(isLazy).S(succLoadListener).m(failLoadListener).D(new IPhenixListener<MemCacheMissPhenixEvent>() {
            @Override
            public boolean onHappen(MemCacheMissPhenixEvent event) {
                // A sized request in lazy state 4 fetches a 90x90 thumbnail on a cache miss; an
                // original-size request shows the placeholder instead.
                if (!isOriginSize) {
                    //延迟加载时先拉取缩略图
                    if (mLoadState == 4) {
                        loadThumbnail();
                    }
                } else {
                    memCacheMissListener.onHappen(event);
                }
                return false;
            }
        });
        if (isOriginSize) {
            if (getHost() != null) {
                creator.B(getHost());
            }
            creator.N(1);
        }
        succLoadListener.mCreator = creator;
        failLoadListener.mCreator = creator;

        HashMap<String, Object> params = new HashMap<String, Object>();
        String oriUrl = imageUrl;
        params.put("oriUrl", oriUrl);
        params.put("time", System.currentTimeMillis());
        TBImageLifeCycleMonitor.f().a(String.valueOf(creator.x()), finalUrl, params);

        if (opt != null) {
            // The h(1) and h(2) options are applied only to requests that are not lazy or are at
            // original size; the other flags apply to all.
            if (isOriginSize || !isLazy) {
                creator.J(opt.h(1)).M(opt.h(2));
            }
            if (opt.h(4))
                creator.R();
            if (opt.h(8))
                creator.G();
            if (opt.h(32))
                creator.q();

            Map<String, String> extras = opt.f();
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Extras with an empty key or value are skipped.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        creator.f(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        // The retry handler is attached only when the URL was rewritten, so a 404 on the resized
        // variant falls back to the original; imageUrl is non-empty here because loadForSize
        // checked it.
        if (!imageUrl.equals(finalUrl)) {
            creator.L(retryHandler.setRetryUrl(imageUrl));
        }
        creator.f("origin_url", imageUrl);

        if (strategyConfig != null) {
            String bizTag = strategyConfig.b();
            // Uses the config's b() tag when it is non-empty, otherwise the string form of a().
            String value = TextUtils.isEmpty(bizTag) ? String.valueOf(strategyConfig.a()) : bizTag;
            creator.f("bundle_biz_code", value);
            if (opt != null && opt.g() != null && opt.g().size() > 0) {
                creator.Q(opt.g());
            }
        }
        creator.f("pageURL",requestTag );

        loadTicket = creator.n();
        loadTicket.e(imageUrl);

        //标记图片开始加载
        ImageView view = getHost();
        if (view != null) {
            view.setTag(-308, "START");
        }
        // Returns false on every call.
        return false;
    }

    // 缩略图预加载状态：0 表示有预加载进行中，1 表示空闲
    private int loadStartFlag = 1;

    /**
     * Registered by loadThumbnail; on completion it unregisters itself, marks prefetching idle
     * and, if not paused, restarts a request that was left lazy in state 4.
     */
    private ImageLoadHelper.ImageLoadListener globalLoadListener = new ImageLoadHelper.ImageLoadListener() {
        @Override
        public void onImageLoadStart() {
            loadStartFlag = 0;
        }

        @Override
        public void onImageLoadComplete() {
            ImageLoadHelper.getInstance().removeImageLoadListener(globalLoadListener);
            loadStartFlag = 1;
            if (pauseState == 0 && mLoadState == 4) {
                resetState();
                loadImage(false);
            }
        }
    };

    /**
     * Accepted when forced, idle (0), finished with error or partial result (3), or when URL,
     * bizType or options differ; for example repeating the same URL while state is 1 or 2 does
     * nothing beyond setting hasRequested.
     */
    public void setImageUrl(String url, String bizType, boolean forceSize, boolean forceLoad, PhenixOptions options) {
        hasRequested = true;
        if (forceLoad || mLoadState == 0 || mLoadState == 3 || !TextUtils.equals(imageUrl, url) || !TextUtils.equals(this.bizType, bizType) || !PhenixOptions.i(this.options, options)) {
            StringBuilder builder = new StringBuilder();
            builder.append("TUrlImageView setImageUrl | url= ").append(url).append("| mLoadState:").append(mLoadState).append("| forceLoad:").append(forceLoad).append("| hostView:").append(getHost());
            FLog.b("Phenix", builder.toString());
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("url", url);
            params.put("log", builder.toString());
            TBImageLifeCycleMonitor.f().b("IMAGE", "setImageUrl", params);
            this.imageUrl = url;
            requestTag = MD5Util.a(imageUrl + System.currentTimeMillis());
            this.bizType = bizType;
            // Clearing this lets loadForSize issue the request even after an earlier 404.
            this.firstLoadPending = false;
            resetState();
            this.options = options;
            final ImageView view = getHost();

            if (view != null) {
                if (forceSize) {
                    // forceSize with a null URL clears the view at once; a real URL is loaded on a
                    // later main-looper turn.
                    if (imageUrl == null) {
                        if (loadTicket != null) {
                            loadTicket.a();
                        }
                        applyDrawable(view, null, false, true);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadImage(false);
                            }
                        });
                    }
                } else {
                    loadImage(false);
                }
            }
        }
    }

    @Override
    public void setHost(ImageView host) {
        // Detaching drops the host and user listeners and calls a() on both tickets; attaching
        // stores the application context, which requests and placeholders rely on, and loads any
        // URL set before the host existed.
        if (host == null) {
            hostRef = null;
            mUserSuccListener = null;
            mUserFailListener = null;
            if (loadTicket != null) {
                loadTicket.a();
            }
            if (prefetchTicket != null) {
                prefetchTicket.a();
            }
        } else {
            hostRef = new WeakReference<ImageView>(host);
            this.context = hostRef.get().getContext().getApplicationContext();
            if (!TextUtils.isEmpty(imageUrl)) {
                loadImage(false);
            }
        }
    }

    @Override
    public ImageView getHost() {
        return hostRef != null ? hostRef.get() : null;
    }

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr) {
        constructor(context, attrs, defStyleAttr, null);
    }

    /**
     * The body is empty, so no attributes are read at construction.
     */
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr, boolean[] alphaAnimEnable) {

    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only growth of 100 pixels or more on the longer side counts, and not on the first
        // layout; for example 300 to 450 resets the state, while 450 to 300 does not.
        int layoutSize = Math.max(right - left, bottom - top);
        boolean sizeChanged = lastLayoutSize > 0 && layoutSize - lastLayoutSize >= 100;
        lastLayoutSize = layoutSize;
        if (sizeChanged || mLoadState != 2) { //size changed or not full loaded
            if (sizeChanged) {
                resetState();
            }
            // Passes true so a success arriving during this layout pass is deferred to the next
            // frame.
            loadImage(true);
        }
    }

    public boolean isFadeIn() {
        return mFadeIn;
    }

    public void setFadeIn(boolean fadeIn) {
        this.mFadeIn = fadeIn;
    }

    public void setWhenNullClearImg(boolean clearImg) {
        this.clearWhenNull = clearImg;
    }

    /**
     * Values of any other type are ignored.
     */
    public void setStrategyConfig(Object config) {
        if (config instanceof ImageStrategyConfig) {
            this.strategyConfig = (ImageStrategyConfig) config;
        }
    }

    public void pause() {
        pauseState = 1;
    }

    /**
     * A lazy request resumes here only when no thumbnail prefetch is running; otherwise
     * globalLoadListener restarts it when prefetching completes.
     */
    public void resume() {
        if (pauseState == 1) {
            pauseState = 0;
            if (loadStartFlag == 1 && mLoadState == 4) {
                resetState();
                loadImage(false);
            }
        }
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceHoldResourceId = resId;
    }

    public void setPlaceHoldForeground(Drawable drawable) {
        placeHoldForeground = drawable;
    }

    /**
     * Sets keepBackgroundMode to 1 or -1; it stays 0 if never called.
     */
    public void keepBackgroundOnForegroundUpdate(boolean keep) {
        keepBackgroundMode = keep ? 1 : -1;
    }

    public void enableSizeInLayoutParams(boolean enable) {
        sizeInLayoutParams = enable;
    }

    /**
     * Returns the argument unchanged.
     */
    public boolean skipAutoSize(boolean skip) {
        autoSizeSkipped = skip;
        return skip;
    }

    public void setFinalUrlInspector(TUrlImageView.FinalUrlInspector inspector) {
        this.urlInspector = inspector;
    }

    public void setErrorImageResId(int resId) {
        this.errorImageResId = resId;
    }

    public void resetState() {
        mLoadState = 0;
    }

    public ZenvelixImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> listener) {
        this.mUserSuccListener = listener;
        return this;
    }

    public ZenvelixImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> listener) {
        this.mUserFailListener = listener;
        return this;
    }

    public void setPhenixOptions(PhenixOptions options) {
        defaultOptions = options;
    }

    public void setPriorityModuleName(String name) {
        priorityModuleName = name;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null, false, false, null);
    }

    /**
     * forceLoad makes setImageUrl accept the same URL whatever the load state.
     */
    public void reload(boolean forceSize) {
        setImageUrl(imageUrl, bizType, forceSize, true, options);
    }

    /**
     * Looks up data under the final request URL, not the original; returns null when nothing has
     * been requested.
     */
    public ResponseData retrieveImageData() {
        String url = mLoadingUrl;
        ResponseData responseData = null;
        if (!TextUtils.isEmpty(url)) {
            responseData = Phenix.A().p(getPriorityModuleName(), url, 0, false);
        }
        return responseData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLoadingUrl() {
        return mLoadingUrl;
    }
}
