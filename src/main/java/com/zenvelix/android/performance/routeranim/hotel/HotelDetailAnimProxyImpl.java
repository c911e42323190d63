/*
 * Animates a hotel detail page so it seems to grow out of the list item that opened it, and to
 * shrink back into it on close. On the list side, fillAnimArgsDx renders the item's template into
 * a pooled view. It also stores the item's window position, size and template identity in the
 * launch bundle. On the detail side, enableTranslucentTheme and init read that bundle, take the
 * pooled view back out, and wrap the page's decor children so the whole page can be clipped and
 * moved as one. The enter animation widens a clip rect from the item's bounds to the full screen
 * while cross-fading the pooled view out and the page in, and startExitAnim runs the reverse and
 * then releases the pooled view. Every method first checks the static ISurgeon flag, and when it
 * supports the method's id, the call goes to surgeon$dispatch instead of the local body.
 */
package com.zenvelix.android.performance.routeranim.hotel;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.routeranim.DetailEnterAnimCallBack;
import com.zenvelix.android.performance.routeranim.DetailExitAnimCallBack;
import com.zenvelix.android.performance.routeranim.IDetailAnimProxy;
import com.zenvelix.android.performance.routeranim.TranslucentUtils;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.asyncrender.DXViewPoolManager;
import com.taobao.android.dinamicx.asyncrender.ViewContext;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

public class HotelDetailAnimProxyImpl implements IDetailAnimProxy {
    /**
     * Window coordinates of the list item's top-left corner, read in init; the enter animation
     * starts from these and the exit animation ends at them.
     */
    private int startLeft = 0;
    private int startTop = 0;

    /**
     * Item size in pixels; a value of zero (the default or a missing bundle entry) makes init
     * finish without animating and makes startExitAnim skip its animation.
     */
    int viewWidth = 0;

    private int viewHeight = 0;

    /**
     * AccelerateInterpolator with factor 1.8 maps elapsed fraction t to t^3.6, so halfway through
     * the duration f is only about 0.08 and most of the movement happens near the end.
     */
    private Interpolator enterInterpolator = new AccelerateInterpolator(  1.8f);
    private Interpolator exitInterpolator = new AccelerateInterpolator(1.8f );
    /**
     * Decor root found in init; its children are moved into contentWrapper, and its clip bounds
     * drive the reveal.
     */
    ViewGroup rootContainer;
    FrameLayout contentWrapper;
    /**
     * Pre-rendered item view taken from the pool; it sits beneath contentWrapper at index 0 and
     * stands in for the item while the page fades.
     */
    DXRootView preloadView;
    DetailEnterAnimCallBack enterCallBack;
    /**
     * When this flag is non-null and InstrumentAPI.support accepts a method's id, that method's
     * work is handed to surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void enableTranslucentTheme(Activity activity, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Acts only when the launch bundle carries the args written by fillAnimArgsDx; the
        // translucent window keeps the list page visible behind, and overridePendingTransition(0,
        // 0) turns off the default activity transition so only this animation plays.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, activity, bundle});
        } else if (bundle != null && bundle.getBundle("hotel_l2d_anim_args") != null) {
            TranslucentUtils.convertToTranslucent(activity);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void fillAnimArgsDx(Bundle animArgs, DXRuntimeContext dxRuntimeContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, animArgs, dxRuntimeContext});
            return;
        }
        // If either config gate is off, no args are written, so the detail side takes its
        // no-animation path.
        if (!PagePerformanceKit.getInstance().getConfigCenter().isFunctionEnable(dxRuntimeContext.getContext())) {
            return;
        }
        if (!PagePerformanceKit.getInstance().getConfigCenter().isAnimEnable("hotel_v5")) {
            return;
        }
        // Pre-render the list item template and keep it in the pool for the detail page
        try {
            // The template is created and then rendered with the item's data wrapped in a
            // JSONObject, and the result is cached under the same key that init later uses to
            // obtain it.
            DXRootView createView = dxRuntimeContext.getEngineContext().getEngine().createView(dxRuntimeContext.getContext(), dxRuntimeContext.getDxTemplateItem()).result;
            DXRootView renderView = dxRuntimeContext.getEngineContext().getEngine().renderTemplate(createView, new JSONObject(dxRuntimeContext.getData())).result;
            DXViewPoolManager.getInstance().cacheV3View(renderView, dxRuntimeContext.getDxTemplateItem(), "hotel_l2d_pre_load_temp");
        } catch (Throwable th) {
            // Any failure returns before animArgs is touched, so the detail page never receives
            // half-filled args.
            UniApi.c().e("HotelDetailAnimProxyImpl", th);
            return;
        }
        View rootView = dxRuntimeContext.getRootView();
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // Window-relative position, e.g. an item at (40, 600) sized 300×200 is stored as
        // left_top_x 40, left_top_y 600, view_width 300, view_height 200.
        rootView.getLocationInWindow(location);
        bundle.putInt("left_top_x", location[0]);
        bundle.putInt("left_top_y", location[1]);
        bundle.putInt("view_width", rootView.getWidth());
        bundle.putInt("view_height", rootView.getHeight());
        // Name and version are enough for init to rebuild a DXTemplateItem that matches the cached
        // view.
        bundle.putString("temp_name", dxRuntimeContext.getDxTemplateItem().name);
        bundle.putLong("temp_version", dxRuntimeContext.getDxTemplateItem().version);
        animArgs.putBundle("hotel_l2d_anim_args", bundle);
    }

    @Override
    public void init(final Activity activity, Bundle bundle, DetailEnterAnimCallBack enterAnimCallBack) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, activity, bundle, enterAnimCallBack});
        } else if (bundle == null) {
            finishEnterAnim(null);
        } else {
            Bundle bundle2 = bundle.getBundle("hotel_l2d_anim_args");
            if (bundle2 == null) {
                finishEnterAnim(null);
                return;
            }
            this.enterCallBack = enterAnimCallBack;
            DXTemplateItem dXTemplateItem = new DXTemplateItem();
            dXTemplateItem.name = bundle2.getString("temp_name");
            dXTemplateItem.version = bundle2.getLong("temp_version");
            // Same pool key as fillAnimArgsDx; if nothing comes back, the window was already made
            // translucent, so finishEnterAnim(activity) makes it opaque again.
            this.preloadView = DXViewPoolManager.getInstance().obtainV3View(activity, dXTemplateItem, "hotel_l2d_pre_load_temp");
            if (this.preloadView == null) {
                finishEnterAnim(activity);
                return;
            }
            // Missing entries default to 0, which the size check below treats as a reason not to
            // animate.
            this.startLeft = bundle2.getInt("left_top_x", 0);
            this.startTop = bundle2.getInt("left_top_y", 0);
            this.viewWidth = bundle2.getInt("view_width", 0);
            this.viewHeight = bundle2.getInt("view_height", 0);
            this.contentWrapper = new FrameLayout(activity);
            this.rootContainer = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            // Move the decor children into a wrapper so the whole page can be animated together
            while (this.rootContainer.getChildCount() > 0) {
                View childAt = this.rootContainer.getChildAt(0);
                this.rootContainer.removeViewAt(0);
                this.contentWrapper.addView(childAt, childAt.getLayoutParams());
            }
            // MATCH_PARENT in both directions, so the wrapper fills the decor.
            this.rootContainer.addView(this.contentWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // DXRootView is a FrameLayout here; it starts at alpha 0 and, added at index 0, is
            // drawn beneath contentWrapper.
            FrameLayout frameLayout = this.preloadView;
            if (frameLayout != null) {
                frameLayout.setAlpha(0.0f);
                this.rootContainer.addView(this.preloadView, 0);
            }
            ISurgeon iSurgeon2 = $surgeonFlag;
            // A second dispatch point, reached after the view tree is already rearranged; if it is
            // taken, no animation is started here.
            if (InstrumentAPI.support(iSurgeon2, "4")) {
                iSurgeon2.surgeon$dispatch("4", new Object[]{this, activity});
                return;
            }
            int width = this.viewWidth;
            // With no item size there is nothing to grow from, so the page is shown at once.
            if (width <= 0 || this.viewHeight <= 0) {
                finishEnterAnim(activity);
                return;
            }
            final int left = this.startLeft;
            final int screenWidth = (int) UIUtils.getScreenWidth(activity);

            final int top = this.startTop;
            // The gaps measure from each item edge to the matching screen edge, e.g. left 40,
            // width 300, screen 1080 gives gapLeft -40 and gapRight 740; top 600, height 200, full
            // height 2340 gives gapTop -600 and gapBottom 1540.
            final int activityScreenHeight = top + this.viewHeight;
            final int fullActivityHeight = ScreenUtils.getFullActivityHeight(this.contentWrapper.getContext());
            final int gapLeft = 0 - left;
            final int gapRight = screenWidth - (left + this.viewWidth);
            final int gapTop = 0 - top;
            final int gapBottom = fullActivityHeight - activityScreenHeight;
            final Rect rect = new Rect();
            Animation enterAnimation = new Animation() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                protected void applyTransformation(float f, Transformation transformation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, Float.valueOf(f), transformation});
                        return;
                    }
                    super.applyTransformation(f, transformation);
                    try {
                        // Each edge is its screen edge minus gap × (1 - f): with the numbers
                        // above, f=0 gives left 40, right 340, top 600 and bottom 800 (the item's
                        // bounds), and f=1 gives the full screen.
                        rect.left = 0 - ((int) (((float) gapLeft) * (1.0f - f)));
                        rect.right = screenWidth - ((int) (((float) gapRight) * (1.0f - f)));
                        rect.top = 0 - ((int) (((float) gapTop) * (1.0f - f)));
                        rect.bottom = fullActivityHeight - ((int) (((float) gapBottom) * (1.0f - f)));
                        // Clipping the decor root hides everything outside rect, and shifting the
                        // wrapper by rect.top keeps the page's top edge on the clip's top edge.
                        HotelDetailAnimProxyImpl.this.rootContainer.setClipBounds(rect);
                        HotelDetailAnimProxyImpl.this.contentWrapper.setTranslationY((float) rect.top);
                        // Centres the item-width preload view horizontally inside rect: at f=0
                        // translationX is 40 + (300 - 300) / 2 = 40, and at f=1 it is 0 + (1080 -
                        // 300) / 2 = 390.
                        HotelDetailAnimProxyImpl.this.preloadView.setTranslationX((float) (rect.left + ((rect.right - rect.left) - HotelDetailAnimProxyImpl.this.viewWidth) / 2));
                        HotelDetailAnimProxyImpl.this.preloadView.setTranslationY((float) rect.top);
                        // The page fades in with f, while the preload view stays at alpha 0 until
                        // f passes 0.1 and then tracks 1 - f, so both reach their end values at
                        // f=1.
                        HotelDetailAnimProxyImpl.this.contentWrapper.setAlpha(f * 1.0f);
                        if (f > 0.1d) {
                            HotelDetailAnimProxyImpl.this.preloadView.setAlpha((1.0f - f) * 1.0f);
                        }
                        if (HotelDetailAnimProxyImpl.this.enterCallBack != null) {
                            try {
                                HotelDetailAnimProxyImpl.this.enterCallBack.applyTransformation(f, transformation);
                            } catch (Throwable th) {
                                UniApi.c().e("HotelDetailAnimProxyImpl", th);
                            }
                        }
                    } catch (Throwable th2) {
                        UniApi.c().e("HotelDetailAnimProxyImpl", th2);
                    } finally {
                        // Being in finally, the finish step runs on the last frame even if an
                        // update threw; -1 is opaque white and fills the root once the window is
                        // opaque again.
                        if (f >= 1.0f) {
                            HotelDetailAnimProxyImpl.this.finishEnterAnim(activity);
                            if (HotelDetailAnimProxyImpl.this.rootContainer != null) {
                                HotelDetailAnimProxyImpl.this.rootContainer.setBackgroundColor(-1);
                            }
                        }
                    }
                }
            };
            // The animation runs for 300 ms on contentWrapper, so that view's drawing drives each
            // frame.
            enterAnimation.setDuration(300L);
            enterAnimation.setInterpolator(this.enterInterpolator);
            this.contentWrapper.startAnimation(enterAnimation);
        }
    }

    /**
     * Ends the enter phase by making the window opaque again when an activity is given, then
     * notifying the stored callback with its errors logged; it is reached from each early return
     * in init and from the last enter frame.
     */
    final void finishEnterAnim(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        if (activity != null) {
            TranslucentUtils.convertFromTranslucent(activity);
        }
        if (this.enterCallBack != null) {
            try {
                this.enterCallBack.onAnimFinish();
            } catch (Throwable th) {
                UniApi.c().e("HotelDetailAnimProxyImpl", th);
            }
        }
    }

    @Override
    public void startExitAnim(final Activity activity, final DetailExitAnimCallBack callBack) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, activity, callBack});
        } else if (this.viewWidth <= 0 || this.viewHeight <= 0 || this.preloadView == null) {
            if (callBack != null) {
                try {
                    callBack.onAnimFinish();
                } catch (Throwable th) {
                    UniApi.c().e("HotelDetailAnimProxyImpl", th);
                }
            }
        } else {
            // The window is made translucent again so the list page behind shows while the detail
            // page shrinks.
            TranslucentUtils.convertToTranslucent(activity);
            final int endLeft = this.startLeft;
            // Exit gaps run the other way, so rect goes from the full screen at f=0 to the item's
            // bounds at f=1: with the earlier numbers, endRight is 340 and gapRight is -740,
            // giving rect.right 1080 at f=0 and 340 at f=1.
            final int gapLeft = endLeft + 0;
            final int screenWidth = (int) UIUtils.getScreenWidth(activity);
            final int endRight = this.startLeft + this.viewWidth;
            final int gapRight = endRight - screenWidth;
            final int endTop = this.startTop;
            final int gapTop = endTop + 0;
            final int fullActivityHeight = ScreenUtils.getFullActivityHeight(this.contentWrapper.getContext());
            final int endBottom = this.startTop + this.viewHeight;
            final int gapBottom = endBottom - fullActivityHeight;
            final Rect rect = new Rect();
            final Animation exitAnimation = new Animation() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                protected void applyTransformation(float f, Transformation transformation) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, Float.valueOf(f), transformation});
                        return;
                    }
                    super.applyTransformation(f, transformation);
                    try {
                        rect.left = endLeft - ((int) (((float) gapLeft) * (1.0f - f)));
                        rect.right = endRight - ((int) (((float) gapRight) * (1.0f - f)));
                        rect.top = endTop - ((int) (((float) gapTop) * (1.0f - f)));
                        rect.bottom = endBottom - ((int) (((float) gapBottom) * (1.0f - f)));
                        HotelDetailAnimProxyImpl.this.rootContainer.setClipBounds(rect);
                        HotelDetailAnimProxyImpl.this.contentWrapper.setTranslationY((float) rect.top);
                        HotelDetailAnimProxyImpl.this.preloadView.setTranslationX((float) (rect.left + ((rect.right - rect.left) - HotelDetailAnimProxyImpl.this.viewWidth) / 2));
                        HotelDetailAnimProxyImpl.this.preloadView.setTranslationY((float) rect.top);
                        // Reverse cross-fade: the page goes to alpha 1 - f and the preload view to
                        // f, so at the end only the item-sized view shows in the item's place.
                        HotelDetailAnimProxyImpl.this.contentWrapper.setAlpha((1.0f - f) * 1.0f);
                        HotelDetailAnimProxyImpl.this.preloadView.setAlpha(f * 1.0f);
                        if (callBack != null) {
                            try {
                                callBack.applyTransformation(f, transformation);
                            } catch (Throwable th) {
                                UniApi.c().e("HotelDetailAnimProxyImpl", th);
                            }
                        }
                    } catch (Throwable th2) {
                        UniApi.c().e("HotelDetailAnimProxyImpl", th2);
                    } finally {
                        // On the last frame, cleanup is posted to run later rather than inside
                        // this frame; then the callback is told the exit is finished, and the
                        // default close transition is switched off.
                        if (f >= 1.0f) {
                            if (HotelDetailAnimProxyImpl.this.rootContainer != null) {
                                // Drop the preloaded view and its pooled cache once the page is gone
                                HotelDetailAnimProxyImpl.this.rootContainer.post(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon iSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(iSurgeon, "1")) {
                                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        try {
                                            // Removes the preload view, clears its ViewContext's
                                            // current context when it has one, then empties the
                                            // pool entry for the shared key.
                                            if (!(HotelDetailAnimProxyImpl.this.rootContainer == null || HotelDetailAnimProxyImpl.this.preloadView == null)) {
                                                HotelDetailAnimProxyImpl.this.rootContainer.removeView(HotelDetailAnimProxyImpl.this.preloadView);
                                            }
                                            if (!(HotelDetailAnimProxyImpl.this.preloadView == null || !(HotelDetailAnimProxyImpl.this.preloadView.getContext() instanceof ViewContext))) {
                                                ((ViewContext) HotelDetailAnimProxyImpl.this.preloadView.getContext()).setCurrentContext(null);
                                            }
                                            DXViewPoolManager.getInstance().clearV3Cache("hotel_l2d_pre_load_temp");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            if (callBack != null) {
                                try {
                                    callBack.onAnimFinish();
                                } catch (Throwable th) {
                                    UniApi.c().e("HotelDetailAnimProxyImpl", th);
                                }
                            }
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                }

                // Defers to super.finalize unless the call is dispatched.
                @Override
                protected void finalize() throws Throwable {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this});
                    } else {
                        super.finalize();
                    }
                }
            };

            // The exit animation starts 130 ms after this call and runs for 250 ms; the null
            // checks inside cover a wrapper that is gone by the time the delay ends.
            this.contentWrapper.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    } else if (exitAnimation != null && HotelDetailAnimProxyImpl.this.contentWrapper != null) {
                        exitAnimation.setDuration(250L);
                        exitAnimation.setInterpolator(HotelDetailAnimProxyImpl.this.exitInterpolator);
                        HotelDetailAnimProxyImpl.this.contentWrapper.startAnimation(exitAnimation);
                    }
                }
            }, 130L);
        }
    }

    @Override
    public void setDetailLoadStatus(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(i)});
        }
    }
}
