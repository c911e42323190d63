/*
 * Animates the move from a tapped vacation list card to its detail page and back. On the list
 * side, fillAnimArgsDx renders the card's DinamicX template into a pooled view, preloads the head
 * picture, and stores the card's window position, size and template identity in a nested Bundle
 * under "vacation_l2d_anim_args". On the detail side, init reads that Bundle, moves every child of
 * the decor root into wrapperLayout, and then runs one of two enter animations: a head-image
 * overlay driven on the AnimHandler thread with a page fade-in, or a clip rectangle that grows
 * from the card bounds to full screen. setDetailLoadStatus decides when the overlay fades out or
 * is torn down, and startExitAnim shrinks the page back to the card rectangle. Most fields are set
 * by init and read by every later call, so init must run before them.
 */
package com.zenvelix.android.performance.routeranim.vacation;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.routeranim.DetailEnterAnimCallBack;
import com.zenvelix.android.performance.routeranim.DetailExitAnimCallBack;
import com.zenvelix.android.performance.routeranim.IDetailAnimProxy;
import com.zenvelix.android.performance.routeranim.ImageCacheManager;
import com.zenvelix.android.performance.routeranim.TranslucentUtils;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.asyncrender.DXViewPoolManager;
import com.taobao.android.dinamicx.asyncrender.ViewContext;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;

public class VacationDetailAnimProxyImpl implements IDetailAnimProxy {
    /**
     * Top-left corner of the tapped card in window coordinates, read from
     * "left_top_x"/"left_top_y". Both the enter and the exit clip rectangles start or end here.
     */
    private int startLeft = 0;
    private int startTop = 0;
    /**
     * Card size copied from the list page. If either dimension is zero, the enter and exit paths
     * skip their geometry animation.
     */
    int viewWidth = 0;
    private int viewHeight = 0;

    Activity activity;
    /**
     * Holds every view that was originally under decorRoot, so the whole detail page can be faded
     * and translated as one view.
     */
    FrameLayout wrapperLayout;
    ViewGroup decorRoot;
    /**
     * Pooled card view rendered on the list page. Where it is attached, it sits at index 0 of
     * decorRoot, under wrapperLayout.
     */
    View dxRootView;
    /**
     * Last value passed to setDetailLoadStatus. Together with enterAnimFinished it makes the head
     * fade-out start when the second of two events arrives: the end of the enter fade or status 2.
     */
    int detailLoadStatus = 0;
    boolean enterAnimFinished = false;
    /**
     * Written on the AnimHandler thread through setHeadImagAnimFinish and read on the main thread
     * in startExitAnim, hence volatile.
     */
    private volatile boolean headImageAnimFinished = false;
    /**
     * Set by startExitAnim so that a late notifyEnterAnimFinished does not convert the window back
     * from translucent while the exit animation needs it translucent.
     */
    private boolean exiting = false;

    /**
     * AccelerateInterpolator maps t to t^(2*1.8) = t^3.6, so at half the duration the animation is
     * only about 8% done (0.5^3.6 ≈ 0.082).
     */
    private Interpolator enterInterpolator = new AccelerateInterpolator(1.8f);
    private Interpolator exitInterpolator = new AccelerateInterpolator(1.8f);
    DetailEnterAnimCallBack enterCallBack;
    /**
     * Static, so one looper thread is started lazily and reused by every instance. Each instance
     * builds its own AnimHandler on that looper.
     */
    private static HandlerThread animThread;
    private AnimHandler animHandler;

    /**
     * Makes the window translucent and removes the system transition only when the args carry a
     * non-empty picUrl. With other args the activity opens normally.
     */
    @Override
    public void enableTranslucentTheme(Activity activity, Bundle args) {
        if(args == null || !hasPicUrlArg(args)){
            return;
        }
        TranslucentUtils.convertToTranslucent(activity);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Returns without touching args whenever a check fails. A missing "vacation_l2d_anim_args"
     * entry later makes init skip the custom animation and call the finish callback at once.
     */
    @Override
    public void fillAnimArgsDx(@NonNull Bundle args, DXRuntimeContext dxRuntimeContext) {
        if (!PagePerformanceKit.getInstance().getConfigCenter().isFunctionEnable(dxRuntimeContext.getContext())) {
            return;
        }
        if (!PagePerformanceKit.getInstance().getConfigCenter().isAnimEnable("vacation")){
            return;
        }

        final JSONObject data = dxRuntimeContext.getData();
        String picUrl = null;
        String clickUrl = null;
        if (data != null) {
            // Prefers fields.headInfo.headPicImages. A missing headInfo or a non-String value
            // throws inside the try, and the code then falls back to fields.picUrl.
            JSONObject fields = data.getJSONObject("fields");
            if (fields != null) {
                try {
                    JSONObject headInfo = fields.getJSONObject("headInfo");
                    picUrl = (String) headInfo.get("headPicImages");
                } catch (Throwable e) {
                }

                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = fields.getString("picUrl");
                }
                clickUrl = fields.getString("clickUrl");
            }
        }

        if (TextUtils.isEmpty(picUrl)) {
            return;
        }

        // Takes the item id from the "id" query parameter of clickUrl. Items that
        // ImageCacheManager reports through isDegradeH5 get no animation args.
        String itemId = parseItemId(clickUrl);
        if (ImageCacheManager.getInstance().isDegradeH5(itemId)) {
            return;
        }


        // Renders the card now and caches it under a fixed key. init obtains it later with the
        // same template name, version and key. If this throws, no anim Bundle is written, so init
        // falls back to no animation.
        try {
            DXRootView tempRoot = dxRuntimeContext.getEngineContext().getEngine().createView(dxRuntimeContext.getContext(),
                    dxRuntimeContext.getDxTemplateItem()).result;
            JSONObject dataJson = new JSONObject(dxRuntimeContext.getData());
            DXRootView renderedRoot = dxRuntimeContext.getEngineContext()
                    .getEngine()
                    .renderTemplate(tempRoot, dataJson).result;

            DXViewPoolManager.getInstance().cacheV3View(renderedRoot, dxRuntimeContext.getDxTemplateItem(),
                    "hotel_l2d_pre_load_temp");
        } catch (Throwable throwable) {
            UniApi.c().e("VacationDetailAnimProxyImpl", throwable);
            return;
        }

        final View rootView = dxRuntimeContext.getRootView();

        Bundle animBundle = new Bundle();
        int[] location = new int[2];
        // Window coordinates are stored because the detail page uses them directly as translation
        // offsets and as the clip origin in its own window.
        rootView.getLocationInWindow(location);
        animBundle.putInt("left_top_x", location[0]);
        animBundle.putInt("left_top_y", location[1]);
        animBundle.putInt("view_width", rootView.getWidth());
        animBundle.putInt("view_height", rootView.getHeight());
        animBundle.putString("picUrl", picUrl);
        // The image is preloaded at screenWidth × screenWidth, the same square size as the overlay
        // ImageView built in MSG_START.
        int screenWidth = (int) UIUtils.getScreenWidth(dxRuntimeContext.getContext());
        ImageCacheManager.getInstance().preloadImage(picUrl, screenWidth, screenWidth);
        // 增加V3模板信息
        animBundle.putString("temp_name", dxRuntimeContext.getDxTemplateItem().name);
        animBundle.putLong("temp_version", dxRuntimeContext.getDxTemplateItem().version);

        // Nesting every value under one key lets hasPicUrlArg and init test for and read the whole
        // set in one lookup.
        args.putBundle("vacation_l2d_anim_args", animBundle);
    }

    /**
     * Null args still fire the enter callback, passing a null activity so no translucency change
     * happens. A finishing activity returns without calling the callback at all.
     */
    @Override
    public void init(Activity activity, Bundle args, DetailEnterAnimCallBack enterCallBack) {

        if (args == null) {
            notifyEnterAnimFinished(null);
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if(!hasPicUrlArg(args)){
            notifyEnterAnimFinished(null);
            return;
        }

        // Safe to read here because hasPicUrlArg just confirmed that this Bundle exists.
        Bundle animBundle = args.getBundle("vacation_l2d_anim_args");
        this.activity = activity;
        this.enterCallBack = enterCallBack;

        DXTemplateItem dxTemplateItem = new DXTemplateItem();
        dxTemplateItem.name = animBundle.getString("temp_name");
        dxTemplateItem.version = animBundle.getLong("temp_version");
        // Looks up the card cached by fillAnimArgsDx by name, version and key. If none is found,
        // init returns before the decor hierarchy is touched.
        dxRootView = DXViewPoolManager.getInstance().obtainV3View(activity, dxTemplateItem, "hotel_l2d_pre_load_temp");

        if (dxRootView == null) {
            notifyEnterAnimFinished(activity);
            return;
        }

        startLeft = animBundle.getInt("left_top_x", 0);
        startTop = animBundle.getInt("left_top_y", 0);
        viewWidth = animBundle.getInt("view_width", 0);
        viewHeight = animBundle.getInt("view_height", 0);
        wrapperLayout = new FrameLayout(activity);


        // decorRoot ends up owning wrapperLayout and, where used, dxRootView. finishExitAnim
        // cleans up only when it is non-null.
        decorRoot = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        //将decorRoot 中原来的view全部加入到 wrapperLayout中，并将wrapperLayout加入到decorRoot中
        while (decorRoot.getChildCount() > 0) {
            // Always takes index 0 because each removal shifts the remaining children down. This
            // keeps their original order, and each child keeps its own layout params.
            View childView = decorRoot.getChildAt(0);
            decorRoot.removeViewAt(0);
            wrapperLayout.addView(childView, childView.getLayoutParams());
        }
        // After this, wrapperLayout is decorRoot's only child until dxRootView is inserted beneath
        // it at index 0.
        decorRoot.addView(wrapperLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));



        // A true result (the call passes true as its last argument) selects the head-image overlay
        // path. Otherwise the clip-growth animation in startAllInAnim runs.
        if(UniApi.a().i("vacation_detail", "enable_vacation_new_Enter_anim", true)){

            String picUrl = animBundle.getString("picUrl");

            if (!TextUtils.isEmpty(picUrl)) {
                // Creating the thread is guarded by null checks, so later detail pages reuse the
                // same thread. The handler is created once per proxy instance.
                if (animThread == null) {
                    animThread = new HandlerThread("vacation_anim");
                    animThread.start();
                }
                if (animHandler == null) {
                    animHandler = new AnimHandler(animThread.getLooper(), activity);
                }
                // Registers this proxy so the handler can report the end of the slide-up through
                // setHeadImagAnimFinish. startExitAnim removes the registration again.
                animHandler.setVacationDetailAnimProxImpl(VacationDetailAnimProxyImpl.this);


                //图片加载成功后更新头图
                ImageCacheManager.getInstance().setLoadListener(new ImageCacheManager.ILoadListener() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        // Only successful loads are forwarded, as MSG_LOAD_NEW_IMAGE, so the
                        // ImageView is updated on the handler thread that created it.
                        if (isSuccess) {
                            loadHeadImage(picUrl);

                        }
                    }
                });

                // Sent before startSlideUpInAnim posts MSG_SLIDE_UP_IN_ANIM to the same looper, so
                // the overlay already exists when the slide-up message is handled.
                Message msg = animHandler.obtainMessage();
                msg.what = AnimHandler.MSG_START;
                msg.obj = picUrl;
                animHandler.sendMessage(msg);
            }

            // If either size is zero there is no animation, and the overlay added by MSG_START
            // stays until a clear or timeout message removes it.
            if(viewWidth > 0 && viewHeight > 0){
                //向上滑入场动画
                startSlideUpInAnim();

                startDxRootViewAlphaAnim();
            }else{
                notifyEnterAnimFinished(activity);
            }

        }else{

            // The card is attached fully transparent beneath wrapperLayout. startAllInAnim then
            // fades it out while the page fades in above it.
            if (dxRootView != null) {
                dxRootView.setAlpha(0.f);
                decorRoot.addView(dxRootView, 0);
            }
            //由展位点位到全屏渐变 入场动画
            startAllInAnim(activity);
        }




    }



    /**
     * Resets both flags so the fade-out waits for this enter run and the exit animation waits for
     * the new head-image slide. Example: card at (30, 400), width 300, screen 1080: the image
     * starts scaled to 300/1080 ≈ 0.28 at offset (30, 400) and grows to full width at the origin
     * over 300 ms.
     */
    private void startSlideUpInAnim() {
        if (animHandler == null) {
            return;
        }

        enterAnimFinished = false;
        headImageAnimFinished = false;

        // Only primitives go into the Bundle because the handler reads them on the animation
        // thread.
        Bundle animBundle = new Bundle();
        animBundle.putInt("duration", 300);
        animBundle.putInt("viewWidth", viewWidth);
        animBundle.putFloat("fromXDelta", startLeft);
        animBundle.putFloat("fromYDelta", startTop);
        Message msg = animHandler.obtainMessage();
        msg.what = AnimHandler.MSG_SLIDE_UP_IN_ANIM;
        msg.obj = animBundle;
        animHandler.sendMessage(msg);
    }

    /**
     * After a 100 ms start offset, fades the whole page from 0 to 1 over 300 ms while the overlay
     * image slides up.
     */
    private void startDxRootViewAlphaAnim() {

        if (wrapperLayout == null) {
            return;
        }

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                try {
                    wrapperLayout.setAlpha(1.f * interpolatedTime);
                    if (enterCallBack != null) {
                        try {
                            enterCallBack.applyTransformation(interpolatedTime, t);
                        } catch (Throwable e) {
                            UniApi.c().e("VacationDetailAnimProxyImpl", e);
                        }
                    }
                } catch (Throwable e) {
                    UniApi.c().e("VacationDetailAnimProxyImpl", e);
                }

            }
        };
        anim.setStartOffset(100);
        anim.setDuration(300);
        anim.setInterpolator(enterInterpolator);

        // The listener is attached right after startAnimation. It still receives onAnimationEnd
        // because the animation only advances on later draw passes.
        wrapperLayout.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the fade ends, the decor root gets an opaque white background so the
                // translucent window no longer shows the list page behind it.
                notifyEnterAnimFinished(activity);
                if (decorRoot != null) {
                    decorRoot.setBackgroundColor(0xffffffff);
                }
                enterAnimFinished = true;
                // Status 2 may already have arrived. In that case setDetailLoadStatus skipped the
                // fade-out, and it is started here instead.
                if (detailLoadStatus >= 2) {
                    startHeadFadeOut();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Grows a clip rectangle from the card bounds to the full screen while the page fades in and
     * the card view fades out and stays centered in the clip.
     */
    private void startAllInAnim(final Activity activity) {

        if (viewWidth <= 0 || viewHeight <= 0) {
            notifyEnterAnimFinished(activity);
            return;
        }
        final int fromLeft = startLeft;
        final int toLeft = 0;
        final int toRight = (int) UIUtils.getScreenWidth(activity);
        final int fromRight = startLeft + viewWidth;
        final int fromTop = startTop;
        final int fromBottom = startTop + viewHeight;
        final int toTop = 0;
        final int toBottom = ScreenUtils.getFullActivityHeight(wrapperLayout.getContext());


        final Rect clipBounds = new Rect();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                try {

                    // Linear blend from each from-edge to each to-edge. Example: fromLeft 30,
                    // toLeft 0: t=0 gives left 30, t=0.5 gives 0 - (int)(-30 * 0.5) = 15, and t=1
                    // gives 0.
                    clipBounds.left = toLeft - (int) ((toLeft - fromLeft) * (1 - interpolatedTime));
                    clipBounds.right = toRight - (int) ((toRight - fromRight) * (1 - interpolatedTime));
                    clipBounds.top = toTop - (int) ((toTop - fromTop) * (1 - interpolatedTime));
                    clipBounds.bottom = toBottom - (int) ((toBottom - fromBottom) * (1 - interpolatedTime));

                    decorRoot.setClipBounds(clipBounds);
                    wrapperLayout.setTranslationY(clipBounds.top);
                    // Centers the card horizontally inside the clip. Example: clip 15..1065 (width
                    // 1050) and viewWidth 300 give 15 + (1050 - 300) / 2 = 390.
                    int dxDefaultLeft = clipBounds.left + (clipBounds.right - clipBounds.left - viewWidth) / 2;

                    dxRootView.setTranslationX(dxDefaultLeft);
                    dxRootView.setTranslationY(clipBounds.top);
                    wrapperLayout.setAlpha(1.f * interpolatedTime);
                    // Until interpolatedTime passes 0.1 the card keeps the alpha 0 set in init.
                    // After that its alpha is 1 - t, for example 0.8 at t = 0.2.
                    if (interpolatedTime > 0.1) {
                        dxRootView.setAlpha(1.f * (1 - interpolatedTime));
                    }

                    if (enterCallBack != null) {
                        try {
                            enterCallBack.applyTransformation(interpolatedTime, t);
                        } catch (Throwable e) {
                            UniApi.c().e("VacationDetailAnimProxyImpl", e);
                        }
                    }
                } catch (Throwable e) {
                    UniApi.c().e("VacationDetailAnimProxyImpl", e);
                } finally {
                    // Placed in finally so the window is still made opaque and the callback still
                    // fires on the last frame even if a transform step threw.
                    if (interpolatedTime >= 1) {
                        notifyEnterAnimFinished(activity);
                        if (decorRoot != null) {
                            decorRoot.setBackgroundColor(0xffffffff);
                        }
                    }
                }

            }
        };

        anim.setDuration(300);
        anim.setInterpolator(enterInterpolator);

        wrapperLayout.startAnimation(anim);

    }

    /**
     * A null activity skips the translucency change but still calls onAnimFinish. Exceptions from
     * the callback are caught so they cannot break the calling animation.
     */
    final void notifyEnterAnimFinished(Activity activity) {

        if (activity != null && !exiting) {
            TranslucentUtils.convertFromTranslucent(activity);
        }

        if (enterCallBack != null) {
            try {
                enterCallBack.onAnimFinish();
            } catch (Throwable e) {
                UniApi.c().e("VacationDetailAnimProxyImpl", e);
            }
        }
    }

    /**
     * arg1 carries the fade duration in milliseconds, which MSG_FADE_OUT passes to its
     * AlphaAnimation.
     */
    final void startHeadFadeOut() {
        if (animHandler == null) {
            return;
        }

        Message msg = animHandler.obtainMessage();
        msg.what = AnimHandler.MSG_FADE_OUT;
        msg.arg1 = 300;
        animHandler.sendMessage(msg);
    }

    private void scheduleClearViews() {
        if (animHandler == null) {
            return;
        }

        Message msg = animHandler.obtainMessage();
        msg.what = AnimHandler.MSG_CLEAR_VIEWS;
        animHandler.sendMessage(msg);
    }

    private void loadHeadImage(String url) {
        if (animHandler == null) {
            return;
        }

        Message msg = animHandler.obtainMessage();
        msg.what = AnimHandler.MSG_LOAD_NEW_IMAGE;
        msg.obj = url;
        animHandler.sendMessage(msg);
    }

    /**
     * A negative status tears the overlay down at once. Status 2 starts the head fade-out if the
     * enter fade has ended, and in every case queues a timeout of 300 + 1000 = 1300 ms that
     * removes the overlay if MSG_FADE_OUT has not cancelled it first.
     */
    @Override
    public void setDetailLoadStatus(int detailLoadStatus) {
        this.detailLoadStatus = detailLoadStatus;
        if (detailLoadStatus < 0) {
            scheduleClearViews();
        } else if (detailLoadStatus == 2) {
            if (enterAnimFinished) {
                startHeadFadeOut();
            }

            if (animHandler != null) {
                Message msg = animHandler.obtainMessage();
                msg.what = AnimHandler.MSG_LOAD_TIME_OUT;
                animHandler.sendMessageDelayed(msg, 300 + AnimHandler.PLAY_HEAD_IMAGE);
            }
        }
    }

    /**
     * Called from the AnimHandler thread when the slide-up set ends.
     */
    public void setHeadImagAnimFinish(boolean headImageAnimFinished) {
        this.headImageAnimFinished = headImageAnimFinished;
    }

    /**
     * Detaches the card view, clears its ViewContext's current context, empties the pooled cache
     * key, then calls the exit callback. The cleanup runs only when init got far enough to set
     * decorRoot.
     */
    private void finishExitAnim(DetailExitAnimCallBack animCallBack) {
        if (decorRoot != null) {
            if (dxRootView != null && dxRootView.getParent() != null) {
                try {
                    decorRoot.removeView(dxRootView);
                } catch (Exception e) {
                    UniApi.c().e("VacationDetailAnimProxyImpl", "releaseCacheWhenExit " + e.getMessage());
                }
            }
            if (dxRootView != null && dxRootView.getContext() instanceof ViewContext) {
                ((ViewContext) dxRootView.getContext()).setCurrentContext(null);
            }
            DXViewPoolManager.getInstance().clearV3Cache("hotel_l2d_pre_load_temp");
        }
        if (animCallBack != null) {
            try {
                animCallBack.onAnimFinish();
            } catch (Throwable e) {
                UniApi.c().e("VacationDetailAnimProxyImpl", "detailExitAnimEnd callback " + e.getMessage());
            }
        }
    }

    /**
     * True only when the nested anim Bundle exists and its picUrl is non-empty. fillAnimArgsDx
     * writes that Bundle only after it has found a non-empty picUrl.
     */
    private boolean hasPicUrlArg(Bundle args){
        Bundle animBundle = args.getBundle("vacation_l2d_anim_args");

        if(animBundle == null){
            return false;
        }
        if(TextUtils.isEmpty(animBundle.getString("picUrl"))){
            return false;
        }
        return true;
    }


    /**
     * Marks the proxy as exiting and stops further image-load updates. It then either finishes
     * immediately or shrinks the page back to the card rectangle over 300 ms while the card view
     * fades in.
     */
    @Override
    public void startExitAnim(final Activity activity, final DetailExitAnimCallBack animCallBack) {
        exiting = true;
        ImageCacheManager.getInstance().setLoadListener(null);
        // Passes the intent's "jumpH5Item" extra to ImageCacheManager.degradeH5Item.
        // fillAnimArgsDx consults isDegradeH5 with an item id before it builds any args.
        if (UniApi.a().i("vacation_detail", "disable_jumph5_anim", true)) {
            if (activity.getIntent() != null) {
                Bundle bundle = activity.getIntent().getExtras();
                if (bundle != null) {
                    String jumpH5Item = activity.getIntent().getStringExtra("jumpH5Item");
                    ImageCacheManager.getInstance().degradeH5Item(jumpH5Item);
                }

            }
        }


        // Detaching the proxy and dropping every pending message, including a queued timeout or
        // fade, makes MSG_CLEAR_VIEWS the next thing the handler thread does.
        if (animHandler != null) {
            animHandler.setVacationDetailAnimProxImpl(null);
            animHandler.removeCallbacksAndMessages(null);
        }
        scheduleClearViews();

        // Any of these conditions ends the exit at once, with no animation: missing geometry, a
        // missing card view, a true "jumpH5" extra, or an unfinished head-image slide.
        if (viewWidth <= 0 || viewHeight <= 0 || dxRootView == null) {
            finishExitAnim(animCallBack);
            return;
        }
        if(activity.getIntent() != null) {
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                boolean isJumpH5 = activity.getIntent().getBooleanExtra("jumpH5", false);
                if (isJumpH5) {
                    finishExitAnim(animCallBack);
                    return;
                }
            }
        }
        if (!headImageAnimFinished) {
            //头图正在启动缩放动画，此时跳转到详情
            finishExitAnim(animCallBack);
            return;
        }


        // The window goes translucent again so the list page shows through as the detail page
        // shrinks.
        TranslucentUtils.convertToTranslucent(activity);
        // On the slide-up enter path the card was never attached, so it is added here,
        // transparent, beneath wrapperLayout.
        if (dxRootView.getParent() == null) {
            dxRootView.setAlpha(0.f);
            decorRoot.addView(dxRootView, 0);
        }

        // Each gap is the distance from the card edge to the screen edge. Example: startLeft 30,
        // width 300, screen 1080 give endRight 330 and gapRight -750, so right runs from 330 + 750
        // = 1080 at t=0 to 330 at t=1.
        final int endLeft = startLeft;
        final int gapLeft = endLeft;
        final int screenWidth = (int) UIUtils.getScreenWidth(activity);
        final int endRight = startLeft + viewWidth;
        final int gapRight = endRight - screenWidth;
        final int endTop = startTop;
        final int gapTop = endTop;
        final int fullActivityHeight = ScreenUtils.getFullActivityHeight(wrapperLayout.getContext());
        final int endBottom = startTop + viewHeight;
        final int gapBottom = endBottom - fullActivityHeight;


        final Rect clipBounds = new Rect();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                try {

                    clipBounds.left = endLeft - (int) (gapLeft * (1 - interpolatedTime));
                    clipBounds.right = endRight - (int) (gapRight * (1 - interpolatedTime));
                    clipBounds.top = endTop - (int) (gapTop * (1 - interpolatedTime));
                    clipBounds.bottom = endBottom - (int) (gapBottom * (1 - interpolatedTime));

                    decorRoot.setClipBounds(clipBounds);
                    wrapperLayout.setTranslationY(clipBounds.top);

                    int dxDefaultLeft = clipBounds.left + (clipBounds.right - clipBounds.left - viewWidth) / 2;
                    dxRootView.setTranslationX(dxDefaultLeft);
                    dxRootView.setTranslationY(clipBounds.top);

                    // Cross-fade: the page alpha goes from 1 to 0 while the card alpha goes from 0
                    // to 1.
                    wrapperLayout.setAlpha(1.f * (1 - interpolatedTime));
                    dxRootView.setAlpha(1.f * interpolatedTime);

                    if (animCallBack != null) {
                        try {
                            animCallBack.applyTransformation(interpolatedTime, t);
                        } catch (Throwable e) {
                            UniApi.c().e("VacationDetailAnimProxyImpl", e);
                        }
                    }
                } catch (Throwable e) {
                    UniApi.c().e("VacationDetailAnimProxyImpl", e);
                }

            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();

            }
        };

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleanup and the callback run first. The zero transition then suppresses the
                // system exit transition.
                finishExitAnim(animCallBack);
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setDuration(300);
        anim.setInterpolator(exitInterpolator);

        wrapperLayout.startAnimation(anim);
    }

    /**
     * Runs on animThread's looper and owns the head-image overlay window. The overlay views are
     * created, animated and removed inside this class's message handling on that looper. The proxy
     * posts messages in the order start, slide-up, then fade-out, clear or timeout.
     */
    public static class AnimHandler extends Handler {
        private static final int MSG_SLIDE_UP_IN_ANIM = 2;
        private static final int MSG_FADE_OUT = 3;
        private static final int MSG_CLEAR_VIEWS = 4;
        private static final int MSG_START = 1;
        private static final int MSG_LOAD_NEW_IMAGE = 5;
        private static final int MSG_LOAD_TIME_OUT = 6;

        /**
         * Added to the 300 ms fade duration to give the 1300 ms load timeout in
         * setDetailLoadStatus.
         */
        private static final long PLAY_HEAD_IMAGE = 1000;

        /**
         * Set to null by removeOverlay. After that, any further MSG_START returns without building
         * a new overlay.
         */
        private WeakReference<Activity> activityRef;
        private FrameLayout overlayLayout;
        private ImageView imageView;
        private WindowManager windowManager;
        private int screenWidth;
        private int screenHeight;
        private String picUrl;

        /**
         * Null once startExitAnim detaches it, so a slide-up that ends later no longer reports
         * back.
         */
        private VacationDetailAnimProxyImpl proxy;

        public AnimHandler(Looper looper, Activity activity) {
            super(looper);
            activityRef = new WeakReference<Activity>(activity);
            // The window manager and screen size are captured once, from the activity passed to
            // the constructor.
            windowManager = (WindowManager) (activity.getSystemService(Context.WINDOW_SERVICE));

            screenWidth = (int) UIUtils.getScreenWidth(activity);
            screenHeight = ScreenUtils.getFullActivityHeight(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Builds a transparent full-screen overlay window holding a square image pinned to
                // the top-left corner.
                case MSG_START: {
                    if (activityRef == null) {
                        return;
                    }
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    if (!(msg.obj instanceof String)) {
                        return;
                    }

                    String picUrl = (String) msg.obj;

                    overlayLayout = new FrameLayout(activity);
                    overlayLayout.setBackgroundColor(0x00000000);

                    imageView = new ImageView(activity);
                    // FIT_XY stretches the picture to fill the screenWidth × screenWidth square
                    // exactly.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                    overlayLayout.addView(imageView, layoutParams);

                    this.picUrl = picUrl;
                    // Uses the preloaded drawable if it is ready. Otherwise the image stays empty
                    // until MSG_LOAD_NEW_IMAGE delivers it.
                    Drawable drawable = ImageCacheManager.getInstance().getImageCache(picUrl);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }

                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.width = screenWidth;
                    params.height = screenHeight;
                    params.x = 0;
                    params.y = 0;
                    // Not focusable or touchable, so input goes to the activity underneath. The
                    // layout flags let the overlay cover the status bar area.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

                    // A translucent pixel format together with the transparent background means
                    // only the image itself is visible.
                    params.format = PixelFormat.RGBA_8888;

                    windowManager.addView(overlayLayout, params);
                    break;
                }

                case MSG_SLIDE_UP_IN_ANIM:

                    // Ignored if MSG_START bailed out or the overlay has already been removed.
                    if (overlayLayout == null || !(msg.obj instanceof Bundle)) {
                        return;
                    }

                    Bundle args = (Bundle) msg.obj;
                    int duration = args.getInt("duration");
                    int viewWidth = args.getInt("viewWidth");
                    float fromXDelta = args.getFloat("fromXDelta");
                    float fromYDelta = args.getFloat("fromYDelta");

                    // Both axes use the width ratio so the image stays square. Example: 300 / 1080
                    // ≈ 0.278.
                    float scaleX = viewWidth / (float) screenWidth;
                    float scaleY = viewWidth / (float) screenWidth;

                    // With no pivot arguments the scale pivots on the top-left corner, so that
                    // corner follows the translation from the card position to 0.
                    ScaleAnimation s = new ScaleAnimation(scaleX, 1f, scaleY, 1f);

                    TranslateAnimation t = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);

                    // Passing true makes the children use the set's interpolator, which becomes
                    // linear rather than the accelerating curve used elsewhere.
                    AnimationSet set = new AnimationSet(true);
                    set.setDuration(duration);

                    set.addAnimation(s);
                    set.addAnimation(t);
                    set.setInterpolator(new LinearInterpolator());
                    imageView.startAnimation(set);

                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (proxy != null) {
                                proxy.setHeadImagAnimFinish(true);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    break;

                // Fades the image out and removes the overlay when the fade ends. It also cancels
                // the pending load timeout so the timeout cannot cut the fade short.
                case MSG_FADE_OUT:
                    if (overlayLayout == null) {
                        return;
                    }

                    AlphaAnimation fadeOutAlphaAnim = new AlphaAnimation(1f, 0f);

                    fadeOutAlphaAnim.setDuration(msg.arg1);
                    fadeOutAlphaAnim.setInterpolator(new AccelerateInterpolator(1.8f));
                    imageView.startAnimation(fadeOutAlphaAnim);

                    fadeOutAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            removeOverlay(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    removeMessages(MSG_LOAD_TIME_OUT);
                    break;

                // Clear and timeout share one path. Passing true stops any running image animation
                // before the window is removed.
                case MSG_CLEAR_VIEWS:
                case MSG_LOAD_TIME_OUT:
                    removeOverlay(true);
                    break;

                // Swaps in the freshly cached drawable. It does nothing once the overlay is gone.
                case MSG_LOAD_NEW_IMAGE: {
                    if (!(msg.obj instanceof String)){
                        return;
                    }

                    if (overlayLayout == null) {
                        return;
                    }

                    String picUrl = (String) msg.obj;
                    Drawable drawable = ImageCacheManager.getInstance().getImageCache(picUrl);
                    if (drawable != null && imageView != null) {
                        imageView.setImageDrawable(drawable);
                    }
                    break;
                }
            }

        }

        /**
         * Safe to repeat: the null check on overlayLayout makes later calls no-ops. It removes the
         * window, releases the strong drawable reference for picUrl, and drops the activity
         * reference.
         */
        private void removeOverlay(boolean clearAnim) {
            if (overlayLayout != null) {

                if (clearAnim) {
                    imageView.clearAnimation();
                }

                if (overlayLayout.getParent() != null) {
                    try {
                        windowManager.removeView(overlayLayout);
                    } catch (Throwable e) {
                        UniApi.c().d("VacationDetailAnimProxyImpl", "removeView " + e.getMessage());
                    }
                }
                overlayLayout = null;
                ImageCacheManager.getInstance().removeStrongDrawable(picUrl);
                activityRef = null;
            }
        }

        public void setVacationDetailAnimProxImpl(VacationDetailAnimProxyImpl proxy) {
            this.proxy = proxy;
        }

    }

    /**
     * Returns null for an empty URL, a URL without "id", or a parse failure. Example: "...?id=123"
     * gives "123".
     */
    private String parseItemId(String clickUrl) {
        String itemId = null;
        try{
            if (!TextUtils.isEmpty(clickUrl)) {
                Uri uri = Uri.parse(clickUrl);
                itemId = uri.getQueryParameter("id");
            }
        } catch (Throwable e) {
            UniApi.c().w("VacationDetailAnimProxyImpl", "parseItemId error " + e.getMessage());
        }

        return itemId;
    }
}
