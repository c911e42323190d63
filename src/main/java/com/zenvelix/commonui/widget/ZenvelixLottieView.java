/*
 * Wraps a LottieAnimationView in a frame layout and loads animations by resource path through a
 * shared manager. The manager caches parsed compositions and passes results to every waiting view.
 * setAnimation stores the requested path and play flag as a view tag. The manager then either
 * applies a still-cached composition at once, or registers the view under the path and starts an
 * asynchronous asset load. A load or download result reaches every registered view, but a view
 * adopts the composition only if its tag still names that path. Parse failures, drawing exceptions
 * and each playAnimation call go to a downgrade ruler, whose repeat-count and render-mode
 * fallbacks this view receives as its listener.
 */
package com.zenvelix.commonui.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieDowngradeRuler;
import com.zenvelix.fast.R;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZenvelixLottieView extends FrameLayout implements ZenvelixLottieDowngradeRuler.OnPlayLottieDowngradeListener {
    public LottieAnimationView mLottieAnimationView;
    /**
     * Per-view ruler fed with parse, draw and play events; the OnPlayLottieDowngradeListener
     * callbacks below are its way back into this view.
     */
    private ZenvelixLottieDowngradeRuler downgradeRuler = new ZenvelixLottieDowngradeRuler();

    /**
     * Read directly by ResourceManager to report load success or failure. It may be null, in which
     * case results are still applied but nobody is told.
     */
    private OnResourceLoadListener resourceLoadListener;

    public ZenvelixLottieView(Context context) {
        super(context);
        initView(null);
    }

    public ZenvelixLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ZenvelixLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * All constructors end here. The inner view is built with the same attributes, so attributes
     * declared on this wrapper also reach it, and it fills the whole frame.
     */
    private void initView(@Nullable AttributeSet attrs) {
        mLottieAnimationView = new LottieAnimationView(getContext(), attrs);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLottieAnimationView, params);

        // Installing this listener replaces Lottie's default failure handling; each failure is
        // reported to the ruler as a parse downgrade.
        mLottieAnimationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                if (downgradeRuler != null) {
                    // 资源解析异常
                    downgradeRuler.monitorParseDowngrade();
                }
            }
        });
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        mLottieAnimationView.addAnimatorListener(listener);
    }

    public void cancelAnimation() {
        mLottieAnimationView.cancelAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any Throwable from drawing the children is caught so it does not escape the draw pass.
        // It is counted as a draw downgrade, and that frame may be left partly drawn.
        try {
            super.dispatchDraw(canvas);
        } catch (Throwable throwable) {
            // lottie绘制异常导致的crash
            if (downgradeRuler != null) {
                downgradeRuler.monitorDrawDowngrade();
            }
        }
    }

    public void loop(boolean loop) {
        mLottieAnimationView.loop(loop);
    }

    @Override
    public void onPlayDowngradeRepeatCount() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setRepeatCount(1);
        }
    }

    @Override
    public void onRenderModeDowngrade() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A failed state restore is logged as a warning instead of propagating out of the restore.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            UniApi.c().w("ZenvelixLottieView", e);
        }
    }

    public void pauseAnimation() {
        mLottieAnimationView.pauseAnimation();
    }

    public void playAnimation() {
        // The device check runs before every play, so the ruler can apply its repeat-count or
        // render-mode fallback through this view's callbacks before playback starts.
        if (downgradeRuler != null) {
            downgradeRuler.checkDeviceDowngrade(this);
        }
        mLottieAnimationView.playAnimation();
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        mLottieAnimationView.removeAnimatorListener(listener);
    }

    /**
     * Asynchronous when the path is not cached. The animation is applied, and played if needPlay,
     * only after loading completes, and only if no later call has changed the requested path.
     */
    public void setAnimation(String resPath, boolean needPlay) {
        ResourceManager.getInstance().loadAnimation(this, resPath, needPlay);
    }

    public void setOnResourceLoadListener(OnResourceLoadListener listener) {
        this.resourceLoadListener = listener;
    }

    public void setProgress(float progress) {
        mLottieAnimationView.setProgress(progress);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mLottieAnimationView.setScaleType(scaleType);
    }

    public void setSpeed(float speed) {
        mLottieAnimationView.setSpeed(speed);
    }

    /**
     * Bypasses ResourceManager: there is no caching and no listener callback, and Lottie parses
     * the serialized JSON directly.
     */
    public void setAnimation(JSONObject animationJson) {
        mLottieAnimationView.setAnimationFromJson(animationJson.toString());
    }

    public interface OnResourceLoadListener {
        void onLoaded(String resPath);

        void onError(String resPath, String error);
    }

    /**
     * Process-wide singleton that shares parsed compositions across views and records which views
     * wait on each resource path.
     */
    public static class ResourceManager {

        private static ResourceManager instance;
        /**
         * Soft references let the garbage collector drop compositions under memory pressure. A
         * cleared entry stays in the map and counts as a miss, which forces a reload.
         */
        static final Map<String, SoftReference<LottieComposition>> compositionCache = new HashMap<String, SoftReference<LottieComposition>>();
        /**
         * Views waiting on or showing each path. Soft references keep registration from holding
         * views alive, and cleared references are skipped when iterating.
         */
        private static final Map<String, List<SoftReference<ZenvelixLottieView>>> viewRegistry = new HashMap<>();

        private ResourceManager() {
        }

        /**
         * Returns null when no view was ever registered for the path; callers treat that as
         * nothing to notify.
         */
        private List<SoftReference<ZenvelixLottieView>> getViews(String resPath) {
            Map<String, List<SoftReference<ZenvelixLottieView>>> views = viewRegistry;
            if (views.containsKey(resPath)) {
                return views.get(resPath);
            }
            return null;
        }

        static ResourceManager getInstance() {
            if (instance == null) {
                instance = new ResourceManager();
            }
            return instance;
        }

        void loadAnimation(final ZenvelixLottieView view, final String resPath, boolean needPlay) {
            // A null or empty path is reported to the view's listener and nothing else changes, so
            // the tag keeps any earlier path.
            if (TextUtils.isEmpty(resPath)) {
                if (view.resourceLoadListener != null) {
                    view.resourceLoadListener.onError(resPath, "resource path is empty.");
                }
                return;
            }
            // The tag holds the latest requested path and play flag. applyComposition compares
            // against it, so a slower earlier load cannot overwrite a newer request.
            if (view.getTag(R.id.lottie_res_tag) == null) {
                view.setTag(R.id.lottie_res_tag, new ResItem(resPath, needPlay));
            } else {
                ResItem item = (ResItem) view.getTag(R.id.lottie_res_tag);
                item.resPath = resPath;
                item.needPlay = needPlay;
            }

            // On a cache hit the listener is told first, then the composition is applied
            // synchronously. The view is not registered, since no callback is pending.
            if (compositionCache.containsKey(resPath)) {
                SoftReference<LottieComposition> softReference = compositionCache.get(resPath);
                if (softReference.get() != null) {
                    LottieComposition composition = softReference.get();
                    if (view.resourceLoadListener != null) {
                        view.resourceLoadListener.onLoaded(resPath);
                    }
                    applyComposition(view, resPath, composition);
                    return;
                }
            }
            List<SoftReference<ZenvelixLottieView>> views;
            // Each view is registered at most once per path, compared by identity. Repeated
            // requests for the same path therefore do not produce duplicate notifications.
            if (!viewRegistry.containsKey(resPath)) {
                views = new ArrayList<>();
                viewRegistry.put(resPath, views);
            } else {
                views = viewRegistry.get(resPath);
                if (views == null) {
                    views = new ArrayList<>();
                }
            }

            boolean exist = false;
            for (SoftReference<ZenvelixLottieView> softReference : views) {
                if (softReference == null) {
                    continue;
                }
                ZenvelixLottieView lottieView = softReference.get();
                if (lottieView != null && lottieView == view) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                views.add(new SoftReference<>(view));
            }

            if (resPath.startsWith("asset://")) {
                LottieComposition.Factory.fromAssetFileName(StaticContext.c(), resPath.substring(8), new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        compositionCache.put(resPath, new SoftReference<>(composition));
                        notifyLoaded(resPath, composition);
                    }
                });
            } else {
                // Only asset paths are loaded here. Any other path reports an error but stays
                // registered, so a later notifyLoaded or notifyError for that path, such as one
                // from the download listener, still reaches the view.
                if (view.resourceLoadListener != null) {
                    view.resourceLoadListener.onError(resPath, "resource path is invalid.");
                }
            }
        }

        /**
         * A missing file is reported as an error to the URL's views. Otherwise the stream is
         * parsed asynchronously, and the result is cached and broadcast under the URL.
         */
        final void loadFromFile(final String url, String filePath) {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                notifyError(url, "file not found." );
                return;
            }
            StaticContext.c();
            LottieComposition.Factory.fromInputStream(inputStream, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    compositionCache.put(url, new SoftReference<>(composition));
                    notifyLoaded(url, composition);
                }
            });
        }

        /**
         * Every live registered view gets onLoaded, even one whose tag has since moved to another
         * path. Only views whose tag still matches actually receive the composition.
         */
        final void notifyLoaded(final String resourcePath, LottieComposition composition) {
            List<SoftReference<ZenvelixLottieView>> views = getViews(resourcePath);
            if (views != null) {
                for (SoftReference<ZenvelixLottieView> viewSoftReference : views) {
                    if (viewSoftReference == null) {
                        continue;
                    }
                    final ZenvelixLottieView lottieView = viewSoftReference.get();
                    if (lottieView != null) {
                        if (lottieView.resourceLoadListener != null) {
                            lottieView.resourceLoadListener.onLoaded(resourcePath);
                        }
                        applyComposition(lottieView, resourcePath, composition);
                    }
                }
            }
        }

        /**
         * Example: a view requests A, then B before A loads. When A arrives the tag names B, so
         * the view is left alone. On a match, progress resets to 0, and the animation plays only
         * if the latest request asked for it.
         */
        private static void applyComposition(ZenvelixLottieView view, String resPath, LottieComposition composition) {
            if (view.getTag(R.id.lottie_res_tag) == null) {
                return;
            }
            ResItem item = (ResItem) view.getTag(R.id.lottie_res_tag);
            if (TextUtils.isEmpty(item.resPath) || !item.resPath.equals(resPath)) {
                return;
            }
            view.mLottieAnimationView.setComposition(composition);
            view.mLottieAnimationView.setProgress(0f);
            if (item.needPlay) {
                view.mLottieAnimationView.playAnimation();
            }
        }

        /**
         * Reports the error to every live registered view that has a listener. Views stay
         * registered, so a later successful load of the same path can still apply.
         */
        final void notifyError(String resourcePath, String error) {
            List<SoftReference<ZenvelixLottieView>> views = getViews(resourcePath);
            if (views != null) {
                for (SoftReference<ZenvelixLottieView> viewSoftReference : views) {
                    if (viewSoftReference == null) {
                        continue;
                    }
                    final ZenvelixLottieView lottieView = viewSoftReference.get();
                    if (lottieView != null && lottieView.resourceLoadListener != null) {
                        lottieView.resourceLoadListener.onError(resourcePath, error);
                    }
                }
            }
        }
    }

    /**
     * Mutable per-view record of the most recent path-based request, stored under the
     * lottie_res_tag view tag.
     */
    private static class ResItem {
        String resPath;
        boolean needPlay;
        ResItem(String resPath, boolean needPlay) {
            this.resPath = resPath;
            this.needPlay = needPlay;
        }
    }
}
