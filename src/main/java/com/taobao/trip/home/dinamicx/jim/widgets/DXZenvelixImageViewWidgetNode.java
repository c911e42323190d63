/*
 * Renders a DinamicX image node for the home page, laying a first-screen preloaded bitmap under
 * the image and reporting load results. Builder2 and build both return a fresh node. onRenderView
 * chooses a placeholder name and asks HomePreloadFirstScreenManager for a preloaded drawable,
 * keyed by the view's hash code and the image URL, which it shows as the view background. It then
 * tunes the TUrlImageView and calls the base render. For TUrlImageView targets that have a
 * preload, or exceed 150 in both dimensions, it attaches listeners that clear that background,
 * update the manager's cache and report to HomeImageExceptionRestore and the user tracker.
 */
package com.taobao.trip.home.dinamicx.jim.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreloadFirstScreenManager;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeImageExceptionRestore;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeImageLoadController;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;
import app.util.StringBuilderFactory2;

public class DXZenvelixImageViewWidgetNode extends DXImageWidgetNode {
    /**
     * Every method checks this shared flag first: when InstrumentAPI.support returns true for that
     * method's key, the call and its arguments go to surgeon$dispatch and the local body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The builder handed to the DinamicX engine ignores the tag and creates a new node on each
     * call, just as the node's own build does.
     */
    public static class Builder2 implements IDXBuilderWidgetNode {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(@Nullable Object tag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, tag});
            }
            return new DXZenvelixImageViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(@Nullable Object tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, tag});
        }
        return new DXZenvelixImageViewWidgetNode();
    }

    @Override
    protected void onRenderView(Context context, final View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, view});
            return;
        }
        // An empty or null URL clears the placeholder name, so a node without an image asks for no
        // placeholder; otherwise the name comes from JimHomeImageLoadController.
        if (TextUtils.isEmpty(getImageUrl())) {
            setPlaceHolderName(null);
        } else {
            setPlaceHolderName(JimHomeImageLoadController.getInstance().getPlaceHolderName());
        }
        // The view's hash code, as a string, is the key under which the preload manager stores and
        // later finds a drawable for this view; a null view gives the empty key.
        String hashCode = view != null ? String.valueOf(view.hashCode()) : "";
        BitmapDrawable preloadDrawable = HomePreloadFirstScreenManager.getInstance().getPreloadedDrawable(view, hashCode, getImageUrl());
        if (preloadDrawable != null) {
            view.setBackground(preloadDrawable);
        }
        if (view instanceof TUrlImageView) {
            TUrlImageView tUrlImageView = (TUrlImageView) view;
            // Loading during a fling is turned off and fade-in follows the controller setting,
            // both before super.onRenderView runs the base image render.
            tUrlImageView.enableLoadOnFling(false);
            tUrlImageView.setFadeIn(JimHomeImageLoadController.getInstance().isFadeIn());
        }
        super.onRenderView(context, view);
        // Listeners are attached only when a preloaded drawable was found or the measured size
        // exceeds 150 in both dimensions: 151x151 qualifies, while 150x400 does not unless a
        // preload exists.
        if ((view instanceof TUrlImageView) && ((preloadDrawable != null || (getMeasuredWidth() > 150 && getMeasuredHeight() > 150)) != false)) {
            // This is the render start time; the failure listener subtracts it from the current
            // time to report how long the load took.
            final long currentTimeMillis = System.currentTimeMillis();
            ((TUrlImageView) view).succListener(new IPhenixListener<SuccPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(final SuccPhenixEvent succPhenixEvent) {
                    ISurgeon surgeon = $surgeonFlag;
                    boolean handled = false;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                    } else if (view == null) {
                        UniApi.getLogger().e("HomePreload-dx", "weakView is null");
                        return false;
                    } else {
                        // Drop the preloaded placeholder background a moment after the real image is shown
                        if (view.getBackground() instanceof BitmapDrawable) {
                            // The background is cleared 1000 ms later through the view's message
                            // queue, and this URL's cached drawable is dropped from the manager;
                            // any exception there is only logged.
                            view.postDelayed(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    try {
                                        view.setBackground(null);
                                        HomePreloadFirstScreenManager.getInstance().removeCachedDrawable(DXZenvelixImageViewWidgetNode.this.getImageUrl());
                                    } catch (Exception e) {
                                        UniApi.getLogger().e("HomePreload-dx", e);
                                    }
                                }
                            }, 1000);
                        }
                        // The result is offered to the manager under the same view hash key. When
                        // the manager accepts it and the event's e() is a
                        // ReleasableBitmapDrawable, k() is called on it.
                        if (HomePreloadFirstScreenManager.getInstance().cacheBannerDrawable(String.valueOf(view.hashCode()), DXZenvelixImageViewWidgetNode.this.getImageUrl(), succPhenixEvent.e()) && (succPhenixEvent.e() instanceof ReleasableBitmapDrawable)) {
                            ((ReleasableBitmapDrawable) succPhenixEvent.e()).k();
                        }
                        // A success is recorded only when both f() and g() on the event are false.
                        if (!succPhenixEvent.f() && !succPhenixEvent.g()) {
                            HomeImageExceptionRestore.getInstance().recordImageSuccess();
                        }
                        // This is always false, so the success listener never reports the event as
                        // handled.
                        return handled;
                    }
                }
            });
            ((TUrlImageView) view).failListener(new IPhenixListener<FailPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent})).booleanValue();
                    } else if (view == null) {
                        UniApi.getLogger().e("HomePreload-dx", "weakView is null");
                        return false;
                    } else {
                        // On failure the preload background is removed at once, with no delay.
                        if (view.getBackground() instanceof BitmapDrawable) {
                            view.setBackground(null);
                        }
                        HashMap<String, String> newSingleMap = SingleEntryMapFactory.newSingleMap("status", "fail");
                        newSingleMap.put("httpMessage", failPhenixEvent.e());
                        newSingleMap.put("imageUrl", failPhenixEvent.b());
                        newSingleMap.put("resultCode", String.valueOf(failPhenixEvent.f()));
                        newSingleMap.put("httpCode", String.valueOf(failPhenixEvent.d()));
                        // This is the elapsed time since render start: rendering at 10000 ms and
                        // failing at 10450 ms gives "450". The same span is also passed to
                        // HomeImageExceptionRestore.
                        newSingleMap.put("time", Long.toString(System.currentTimeMillis() - currentTimeMillis));
                        UniApi.getUserTracker().trackCommitEvent("Zenvelix_Home_Image_Load", null, newSingleMap);
                        HomeImageExceptionRestore.getInstance().recordImageException(DXZenvelixImageViewWidgetNode.this.getImageUrl(), Long.toString(System.currentTimeMillis() - currentTimeMillis));
                        UniApi.getLogger().e("HomePreload-dx", StringBuilderFactory2.newBuilder("home image load error:").append(failPhenixEvent.b()).toString());
                        return false;
                    }
                }
            });
        }
    }
}
