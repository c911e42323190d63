/*
 * Builds a FrameLayout that shows one feed native ad, obtained from the FeedAdManager singleton as
 * soon as the view is constructed. The constructors call init, which first builds the self-render
 * layout (createClickView) and then either binds an available NativeAd or polls for one every
 * second, for a bounded number of tries. bindNativeAd attaches the revenue, event and download
 * listeners and puts the layout into nativeView. For non-express ads, bindSelfRenderView fills the
 * title, media and logo and collects the click views into the prepare info. createClickView must
 * run before bindSelfRenderView, because bindSelfRenderView reads the child-view fields that
 * createClickView assigns.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.FeedAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;
import com.zenvelix.android.zenvelix_3ad_sdk.util.SelfRenderViewUtil;

import mivevan.android.logger.Logger;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.TitleClickListener;

/**
 * 自定义NativeAdView
 */

public class ZenvelixNativeAdView extends FrameLayout {

    /**
     * Zero, used wherever a padding or margin side is left empty.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The RelativeLayout returned by createClickView, which holds every ad element; it is both the
     * self-render view and the base view passed to bindSelfRenderView.
     */
    private View selfRenderView;

    /**
     * Outer ad container added to this FrameLayout in init; bindNativeAd clears it and hands it to
     * the ad before it is made visible.
     */
    private ATNativeView nativeView;
    /**
     * Child views created once in createClickView and reused on every bind; bindSelfRenderView
     * assumes they are non-null.
     */
    private FrameLayout mediaContainer;
    private TextView titleView;
    /**
     * Declared as ImageView but always created as ATNativeImageView, which the cast in
     * bindSelfRenderView depends on.
     */
    private ImageView adChoiceView;
    private ZenvelixImageView tagImageView;
    private ZenvelixImageView adInfoIcon;

    /**
     * Per-instance count of retryLoadAd calls; nothing in the shown code resets it, so the limit
     * of ten covers the lifetime of the view.
     */
    private int retryCount = 0;

    /**
     * Every constructor funnels into init, so building the view immediately requests an ad and
     * starts the bind or retry flow.
     */
    public ZenvelixNativeAdView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ZenvelixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZenvelixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ZenvelixNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 重新取广告：有广告则绑定，否则继续重试
     */
    public static void retryBindNativeAd(ZenvelixNativeAdView view, NativeAd[] nativeAdArray, Context context) {
        // The array slot is overwritten with the latest ad from the manager, so the retry closure
        // and this method share one mutable reference; a non-null ad ends the loop by binding.
        nativeAdArray[0] = FeedAdManager.getInstance().getNativeAd();
        if (nativeAdArray[0] != null) {
            view.bindNativeAd(context, nativeAdArray[0]);
        } else {
            view.retryLoadAd(context, nativeAdArray);
        }
    }

    /**
     * Builds the view tree first and then resolves an ad, because binding needs selfRenderView and
     * the child fields to exist.
     */
    private void init(Context context, AttributeSet attrs) {
        // 添加nativeView，自渲染的view是 RelativeLayout

        if (context == null) {
            Log.e("ZenvelixNativeAdView", "Context is null in init");
            return;
        }

        // Width matches the parent and height wraps, so the ad's height comes from the self-render
        // layout.
        nativeView = new ATNativeView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nativeView.setLayoutParams(params);

        // Creating the click view also assigns mediaContainer, titleView, adInfoIcon, adChoiceView
        // and tagImageView as a side effect.
        View clickView = createClickView(context);
        selfRenderView = clickView;
        nativeView.addView(selfRenderView);
        addView(nativeView);

        // A one-element array is used so the delayed lambda in retryLoadAd can see an ad filled in
        // later by retryBindNativeAd.
        NativeAd[] nativeAdArray = new NativeAd[]{FeedAdManager.getInstance().getNativeAd()};
        if (nativeAdArray[0] == null) {
            retryLoadAd(context, nativeAdArray);
        } else {
            bindNativeAd(context, nativeAdArray[0]);
        }

    }


    /**
     * 重试拉广告
     */
    private void retryLoadAd(Context context, NativeAd[] nativeAdArray) {
        if (context == null) {
            Log.e("ZenvelixNativeAdView", "Context is null in retryGetAd");
            return;
        }

        // Counted before the limit check; a call whose count reaches 10 still asks the manager to
        // load but schedules nothing further.
        retryCount++;
        // 重新调用接口获取广告
        FeedAdManager.getInstance().loadAd();

        // 如果nativeAd为空，则使用handler 1s后重试
        if (nativeAdArray[0] == null) {
            // Trace: the call from init gives count 1 and schedules a retry, and counts 2 to 9
            // each schedule again, so at most nine delayed retries follow the first request.
            if (retryCount < 10) {
                UniApi.c().e("ZenvelixNativeAdView", "如果nativeAd为空，使用handler 1s后重试");

                Runnable nativeAdsRunnable = () -> retryBindNativeAd(this, nativeAdArray, context);
                // A Handler built without a Looper binds to the calling thread's looper, here the
                // UI thread; the lambda runs about 1000 ms later and holds a reference to this
                // view.
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(nativeAdsRunnable, 1000);
            }
        }
    }


    /**
     * 绑定ad 到 nativeView
     */
    private void bindNativeAd(Context context, NativeAd nativeAd) {

        // Revenue callback: it measures how long it has been since the timestamp stored in the
        // manager's mLoadCost, and reports that time with the placement, user and server data
        // under the "feeds" type.
        nativeAd.G(new ATAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(ATAdInfo atAdInfo) {
                Log.i("ZenvelixNativeAdView", "onAdRevenuePaid:" + atAdInfo.toString());
                // Elapsed milliseconds; for example, if mLoadCost holds a time 1200 ms before now,
                // 1200 is reported.
                long loadCost = System.currentTimeMillis() - FeedAdManager.getInstance().mLoadCost.get();
                HashMap<String, String> ext = new HashMap<>();
                // The value of atAdInfo.f() is passed as a string because the extras map only
                // takes String values.
                ext.put("publisher_revenue", String.valueOf(atAdInfo.f()));
                AdTrackUtils.reportAdInfo(loadCost, true,
                        FeedAdManager.getInstance().getPlacementID(),
                        FeedAdManager.getInstance().getOpenUid(),
                        FeedAdManager.getInstance().getServerData(),
                        "feeds",
                        ext
                );
            }
        });
        // Event callbacks only log, except for clicks, which are also forwarded to the manager.
        nativeAd.H(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                Log.i("ZenvelixNativeAdView", "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
            }

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.i("ZenvelixNativeAdView", "native ad onAdImpressed:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.i("ZenvelixNativeAdView", "native ad onAdClicked:\n" + atAdInfo.toString());
                // Hands the clicked ad's info to the manager's click upload.
                FeedAdManager.getInstance().uploadClick(atAdInfo);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Log.i("ZenvelixNativeAdView", "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Log.i("ZenvelixNativeAdView", "native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Log.i("ZenvelixNativeAdView", "native ad onAdVideoProgress:" + i);
            }
        });

        // Removes selfRenderView, added in init, along with any other children, so the view is
        // empty before it is passed to D.
        nativeView.removeAllViews();

        ATNativePrepareInfo nativePrepareInfo = null;
        try {
            // The extended prepare info is created before the try block, so it is non-null even if
            // rendering throws; the CTA lookup and the final call both read it.
            nativePrepareInfo = new ATNativePrepareExInfo();

            // When v() is true, bindSelfRenderView is skipped and D is given null instead of
            // selfRenderView; otherwise the layout is filled before D receives it.
            if (nativeAd.v()) {
                //One of the rendering methods(非自渲染广告直接调用这个渲染)
                nativeAd.D(nativeView, null);
            } else {
                // bind selfRenderView
                bindSelfRenderView(context, nativeAd.n(), selfRenderView,
                        nativePrepareInfo);
                // Render the clickable view，Mandatory
                //One of the rendering methods(自渲染广告调用此方法渲染)
                nativeAd.D(nativeView, selfRenderView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 下载类自渲染广告：根据下载状态更新CTA按钮文字
        if (!nativeAd.v() && nativeAd.n().getNativeAdInteractionType() == 1) {
            // The CTA view is read back from the prepare info; only a TextView gets download-state
            // labels.
            View ctaView = nativePrepareInfo.e();
            if (ctaView != null && ctaView instanceof TextView) {
                TextView ctaTextView = (TextView) ctaView;
                // Each download callback switches the CTA label to match the state: start and
                // update share one label, and pause, finish, fail and install each set their own.
                nativeAd.F(new ATAppDownloadListener() {
                    @Override
                    public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

                        // getContext() must be an Activity here; setText is posted with
                        // runOnUiThread because views may only be touched on the UI thread.
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("暂停下载");
                                }
                            });
                        }

                    }

                    @Override
                    public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("暂停下载");
                                }
                            });
                        }
                    }

                    @Override
                    public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("恢复下载");
                                }
                            });
                        }
                    }

                    @Override
                    public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("立即安装");
                                }
                            });
                        }
                    }

                    @Override
                    public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("开始下载");
                                }
                            });
                        }

                    }

                    @Override
                    public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("打开应用");
                                }
                            });
                        }
                    }
                });
            }
        }

        // Finally, must call prepare
        try {
            // Runs last, after the views, listeners and click list are set in the prepare info; if
            // it throws, nativeView keeps its earlier visibility and the error is logged through
            // the Logger from UniApi.c().
            nativeAd.A(nativeView, nativePrepareInfo);
            nativeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();

            Logger logger = UniApi.c();
            logger.e("ZenvelixNativeAdView", "nativeAd.prepare error " + e);
        }

    }

    /**
     * The outline is rebuilt from the view's current size each time it is requested, so it follows
     * resizes; both the click view and the image container use it.
     */
    private ViewOutlineProvider createRoundOutline(Context context) {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {

                try {
                    Path path = new Path();
                    // 上方两个角做圆角处理
                    float cornerRadius = dip2px(context, 9);  // 要传px，不是dp
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // The eight radii are x/y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left, so only the top two corners are rounded.
                    path.addRoundRect(
                            new RectF(0f, 0f, width, height),
                            new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f},
                            Path.Direction.CW
                    );
                    // Since API 30 (R) any path can be used as an outline; earlier levels take
                    // only a convex path, which this rounded rectangle is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        outline.setPath(path);
                    } else {
                        outline.setConvexPath(path);
                    }
                } catch (Exception e) {
                    UniApi.c().e("ZenvelixNativeAdView", e);
                }
            }
        };
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 9 dp gives 9 * 2.75 + 0.5 = 25.25, which
     * becomes 25 px; a value of 0 always yields 0.
     */
    static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5F);
    }

    /**
     * 绑定 自定义 view到 nativeView
     *
     * @param context           上下文
     * @param nativeAd          广告素材
     * @param clickView         自渲染view
     * @param nativePrepareInfo 高级广告参数
     */
    public void bindSelfRenderView(Context context, ATNativeMaterial nativeAd, View clickView,
                                   ATNativePrepareInfo nativePrepareInfo) {
        SelfRenderViewUtil.printNativeAdMaterial(nativeAd);

        // Only a 5 dp bottom padding is set; the other sides are cleared to zero.
        clickView.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, dip2px(context, 5));

        TextView titleView = this.titleView;
        // Two-column layouts allow two title lines and one column allows one; together with the
        // end ellipsis, longer text is cut off.
        if (FeedAdManager.getInstance().isTwoColumns) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines(1);
        }
        // 超出部分省略显示
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is capped at the manager's mWidth, in pixels.
        titleView.setMaxWidth(FeedAdManager.getInstance().mWidth);

        ZenvelixImageView tagImageView = this.tagImageView;
        tagImageView.setImageUrl("https://cdn.example/imgextra/ad_tag.png");

        ZenvelixImageView adInfoIcon = this.adInfoIcon;
        adInfoIcon.setImageUrl("https://cdn.example/imgextra/ad_info.png");
        // The info icon's click behavior is provided by a TitleClickListener built around the
        // title view.
        adInfoIcon.setOnClickListener(new TitleClickListener(titleView));

        FrameLayout mediaView = this.mediaContainer;

        // Touches are dispatched normally, so the image views registered as click views inside
        // the container receive taps.
        FrameLayout imageContainer = new FrameLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return super.dispatchTouchEvent(ev);
            }
        };
        // The image container uses the same top-rounded outline and clips its children to it, so
        // media drawn inside keeps the rounded corners.
        imageContainer.setOutlineProvider(createRoundOutline(context));
        imageContainer.setClipToOutline(true);
        // 只为占位
        imageContainer.setBackgroundColor(0xFF9C9C9C);
        // Height comes from the manager's mHeight in pixels and is fixed, regardless of the ad
        // image's ratio.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FeedAdManager.getInstance().mHeight);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        imageContainer.setLayoutParams(imageParams);

        // A new container is added to mediaContainer on every call of this method.
        mediaView.addView(imageContainer);

        // The cast works because createClickView builds adChoiceView as an ATNativeImageView.
        ATNativeImageView logoView = (ATNativeImageView) this.adChoiceView;

        // Guard for outside callers; bindNativeAd always passes a non-null prepare info.
        if (nativePrepareInfo == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        }

        // Gathers the title and whichever image view is built; it is handed to the prepare info
        // only at the end, so it holds every entry.
        List<View> clickViewList = new ArrayList<>();


        String title = nativeAd.getTitle();
        // An empty or null title hides the view and leaves it out of the click list and the
        // prepare info.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            nativePrepareInfo.q(titleView);
            clickViewList.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Get native media view.
        View mediaViewBase = nativeAd.getAdMediaView(imageContainer);
        // 主图的高度
        int mainImageHeight = nativeAd.getMainImageHeight();
        // 主图的宽度
        int mainImageWidth = nativeAd.getMainImageWidth();

        final FrameLayout.LayoutParams imageParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);


        // Without a media view, the size is computed on the first layout pass, because the click
        // view has no width before it is laid out.
        if (mediaViewBase == null) {
            final View clickViewFinal = clickView;
            final int mainImageHeightFinal = mainImageHeight;
            final int mainImageWidthFinal = mainImageWidth;
            clickView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the size is computed only once, even though later layouts
                    // would call the listener again.
                    clickViewFinal.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // 整个滑块的宽度
                    int clickViewWidth = clickViewFinal.getWidth() - dip2px(context, 0);
                    // 主图的高度
                    int mainImageHeight = mainImageHeightFinal;
                    // 主图的宽度
                    int mainImageWidth = mainImageWidthFinal;

                    // Only landscape images with known sizes keep their ratio: width 1080 and a
                    // 1280x720 image give 1080 * 720 / 1280 = 607 px high.
                    if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
                        // 按比率计算
                        int imgHeight = clickViewWidth * mainImageHeight / mainImageWidth;
                        imageParams2.width = clickViewWidth;
                        imageParams2.height = imgHeight;
                    } else {
                        imageParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        // Square, portrait or unknown sizes fall back to a 600:1024 ratio, so a
                        // width of 1080 gives 648000 / 1024 = 632 px.
                        imageParams2.height = 600 * clickViewWidth / 1024;
                    }

                    // In two-column mode the computed height is discarded and the image fills the
                    // container's fixed height.
                    if (FeedAdManager.getInstance().isTwoColumns) {
                        imageParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                }
            });
        } else {
            // 滑块宽度，这里使用屏幕宽
            int reqWidth = context.getResources().getDisplayMetrics().widthPixels - dip2px(context, 0);
            // With a media view, sizing is done at once using the screen width, with the same
            // ratio rule and fallback as the deferred branch.
            if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
                // 按比率计算
                int imgHeight = reqWidth * mainImageHeight / mainImageWidth;
                imageParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
                imageParams2.height = imgHeight;
            } else {
                imageParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
                imageParams2.height = 600 * reqWidth / 1024;
            }
        }

        List<String> imageUrlList = nativeAd.getImageUrlList();
        // Cleared so that only one of the media, multi-image or single-image views below sits in
        // the container.
        imageContainer.removeAllViews();

        // The order is: the ad's own media view, then several image URLs, then a single main
        // image, and otherwise the container is hidden.
        if (mediaViewBase != null) {

            // A View can have only one parent, so it is detached first; adding a view that still
            // has a parent throws IllegalStateException.
            if (mediaViewBase.getParent() != null) {
                ((ViewGroup) mediaViewBase.getParent()).removeView(mediaViewBase);
            }
            imageParams2.gravity = Gravity.CENTER;
            mediaViewBase.setLayoutParams(imageParams2);
            imageContainer.addView(mediaViewBase, imageParams2);
            imageContainer.setForegroundGravity(Gravity.CENTER);
            imageContainer.setVisibility(View.VISIBLE);

        } else if (imageUrlList != null && imageUrlList.size() > 1) {
            /*
            如果广告素材包含了多张图片 这里使用moreImgView拼接显示
            */
            MutiImageView moreImgView = new MutiImageView(context);
            // The main image size is passed along with the URL list so the multi-image view can
            // size its tiles; it is also given to o and added to the click list.
            moreImgView.setImageList(imageUrlList, mainImageWidth, mainImageHeight);
            // 为了点击事件生效add到nativePrepareInfo 中
            nativePrepareInfo.o(moreImgView);
            imageContainer.addView(moreImgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            clickViewList.add(moreImgView);

        } else if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())) {

            // Uses the size from imageParams2; in the deferred case, those params only get their
            // final values when the layout listener runs.
            ATNativeImageView imageView = new ATNativeImageView(context);
            imageView.setImage(nativeAd.getMainImageUrl());
            imageView.setLayoutParams(imageParams2);
            imageContainer.addView(imageView, imageParams2);
            // 为了点击事件生效add到nativePrepareInfo 中
            nativePrepareInfo.o(imageView);
            clickViewList.add(imageView);
            imageContainer.setVisibility(View.VISIBLE);

        } else {
            // With no media, no URL list of more than one and no main image URL, the grey
            // container is hidden instead of showing an empty placeholder.
            imageContainer.removeAllViews();
            imageContainer.setVisibility(View.GONE);
        }

        // The logo slot is filled only when the ad has no logo view of its own.
        if (nativeAd.getAdLogoView() == null) {
            String choiceUrl = nativeAd.getAdChoiceIconUrl();
            Bitmap bitmapLogo = nativeAd.getAdLogo();

            // An icon URL is preferred over a bitmap, and only the URL case is passed to g; if
            // neither exists, the image is cleared and the view hidden.
            if (!TextUtils.isEmpty(choiceUrl)) {
                logoView.setImage(choiceUrl);
                // 为了点击事件生效add到nativePrepareInfo 中
                nativePrepareInfo.g(logoView);
                logoView.setVisibility(View.VISIBLE);
            } else if (bitmapLogo != null) {
                logoView.setImageBitmap(bitmapLogo);
                logoView.setVisibility(View.VISIBLE);
            } else {
                logoView.setImageBitmap(null);
                logoView.setVisibility(View.GONE);
            }
        }

        // Width is dip2px(context, 0), which is 0 px, and height is 10 dp; the params use
        // bottom-right gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(context, 0), dip2px(context, 10));

        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // 设置adLogo 位置
        nativePrepareInfo.h(layoutParams);
        // Called after every view has been added, so the list passed to i is complete.
        nativePrepareInfo.i(clickViewList);
    }


    /**
     * Builds the fixed card layout: media on top, a bottom title strip, an info icon at the bottom
     * end, a logo at the top start and a tag at the top end.
     */
    private View createClickView(Context context) {
        RelativeLayout clickView = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        clickView.setLayoutParams(params);
        clickView.setBackgroundColor(Color.WHITE);
        clickView.setOutlineProvider(createRoundOutline(context));
        clickView.setClipToOutline(true);
        // Assigned to the field here, because bindSelfRenderView later adds the image container
        // into it.
        mediaContainer = new FrameLayout(context);
        mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout titleContainer = new LinearLayout(context);
        // A 38 dp strip aligned to the parent's bottom, so the title overlays the lower edge of
        // the media area.
        RelativeLayout.LayoutParams titleContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                toDimenPx(context, 38));
        titleContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleContainer.setLayoutParams(titleContainerParams);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Two-column cards drop the 15 dp top padding to fit the narrower strip; both modes keep 4
        // dp start and 20 dp end padding, which leaves room for the info icon.
        if (FeedAdManager.getInstance().isTwoColumns) {
            titleContainer.setPadding(toDimenPx(context, 4), toDimenPx(context, 0), toDimenPx(context, 20), DEFAULT_VALUE);
        } else {
            titleContainer.setPadding(toDimenPx(context, 4), toDimenPx(context, 15), toDimenPx(context, 20), DEFAULT_VALUE);
        }
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Defaults to a single ellipsized line; bindSelfRenderView may later raise the line limit
        // to two.
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        titleView.setLayoutParams(titleViewParams);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setTextColor(0xFF000000);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The view is given an 18 dp height, independent of the 15 sp text size.
        titleView.setHeight(toDimenPx(context, 18));
        titleView.setTypeface(null, Typeface.BOLD);
        titleContainer.addView(titleView);

        // A 20x24 dp icon at the bottom end with 2 dp end and 5 dp bottom margins.
        adInfoIcon = new ZenvelixImageView(context);
        RelativeLayout.LayoutParams layoutParamsLog = new RelativeLayout.LayoutParams(toDimenPx(context, 20),
                toDimenPx(context, 24));

        // In two-column mode the icon is as tall as the 38 dp title strip.
        if (FeedAdManager.getInstance().isTwoColumns) {
            layoutParamsLog = new RelativeLayout.LayoutParams(toDimenPx(context, 20),
                    toDimenPx(context, 38));
        }
        layoutParamsLog.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParamsLog.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsLog.setMargins(DEFAULT_VALUE, DEFAULT_VALUE, toDimenPx(context, 2), toDimenPx(context, 5));

        adInfoIcon.setLayoutParams(layoutParamsLog);
        adInfoIcon.setVisibility(View.VISIBLE);
        adInfoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);


        // 左上角广告标
        adChoiceView = new ATNativeImageView(context);
        // A 40x20 dp logo at the top start with 2 dp margins; it stays hidden until
        // bindSelfRenderView finds a logo.
        RelativeLayout.LayoutParams adChoiceViewParams = new RelativeLayout.LayoutParams(toDimenPx(context, 40), toDimenPx(context, 20));
        adChoiceViewParams.addRule(RelativeLayout.ALIGN_TOP, mediaContainer.getId());
        adChoiceViewParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        adChoiceViewParams.setMargins(toDimenPx(context, 2), toDimenPx(context, 2), 0, 0);
        adChoiceView.setLayoutParams(adChoiceViewParams);
        adChoiceView.setVisibility(View.GONE);

        // 右上角广告标
        tagImageView = new ZenvelixImageView(context);
        // A 40x30 dp tag at the top end with 2 dp margins; its image URL is set in
        // bindSelfRenderView.
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(toDimenPx(context, 40), toDimenPx(context, 30));
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        tagLayoutParams.setMargins(DEFAULT_VALUE, toDimenPx(context, 2), toDimenPx(context, 2), DEFAULT_VALUE);

        tagImageView.setLayoutParams(tagLayoutParams);
        tagImageView.setVisibility(View.VISIBLE);
        tagImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Children added later are drawn on top, so the media container is at the bottom and the
        // icons overlay it.
        clickView.addView(mediaContainer);
        clickView.addView(titleContainer);
        clickView.addView(adInfoIcon);
        clickView.addView(adChoiceView);
        clickView.addView(tagImageView);

        return clickView;
    }

    /**
     * Unlike dip2px, this truncates: 38 dp at density 2.75 is 104.5, which becomes 104 px, while
     * dip2px would give 105.
     */
    private int toDimenPx(Context context, int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics());
    }

}
