/*
 * Exposes an IMultiAdObject through the native-ad base class d. Text, image, duration and
 * interaction getters read from adObject when it is set and otherwise fall back to the superclass.
 * The app-detail getters j through n branch on appInfo instead. d(View, ...) binds the caller's
 * views to the ad object and registers listeners, and g(Context, ...) supplies the media view. r()
 * destroys the ad object and clears the container, after which the adObject-backed getters take
 * their superclass paths.
 */
package com.anythink.basead.dsp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.f.b.base.d;
import com.anythink.basead.ui.BaseMediaATView;
import com.anythink.core.common.model.bj;
import com.anythink.core.common.model.x;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.List;
import java.util.Objects;

public final class DspNativeAd extends d {
    /**
     * Only its null check is used here: when it is set, j, k, l, m and n return null instead of
     * asking the superclass.
     */
    AppInformation appInfo;
    IMultiAdObject adObject;
    FrameLayout mediaContainer;
    /**
     * Reported as they are by z (raw width), A (raw height), x (ad width) and y (ad height);
     * nothing in this class writes them after initialization.
     */
    private int rawWidth = 0;
    private int rawHeight = 0;
    private int adWidth = 0;
    private int adHeight = 0;
    /**
     * Tag for the error that is logged when binding runs without an ad object.
     */
    private final String logTag = "b";

    public DspNativeAd(Context context, IMultiAdObject iMultiAdObject, bj adOffer, x adCacheInfo, boolean z) {
        super(context, adOffer, adCacheInfo, z);
        this.adObject = null;
        throw null;
    }

    @Override
    protected final View B() {
        return null;
    }

    @Override
    public final String h() {
        return this.adObject != null ? this.adObject.getQMLogo() : super.h();
    }

    @Override
    public final String i() {
        return this.adObject != null ? this.adObject.getAppName() : super.i();
    }

    @Override
    public final String j() {
        if (this.appInfo != null) {
            Objects.requireNonNull(this.appInfo);
            return null;
        }
        return super.j();
    }

    @Override
    public final String k() {
        if (this.appInfo != null) {
            Objects.requireNonNull(this.appInfo);
            return null;
        }
        return super.k();
    }

    @Override
    public final String l() {
        if (this.appInfo != null) {
            Objects.requireNonNull(this.appInfo);
            return null;
        }
        return super.l();
    }

    @Override
    public final String m() {
        if (this.appInfo != null) {
            Objects.requireNonNull(this.appInfo);
            return null;
        }
        return super.m();
    }

    @Override
    public final String n() {
        if (this.appInfo != null) {
            Objects.requireNonNull(this.appInfo);
            return null;
        }
        return super.n();
    }

    /**
     * True only for interaction type 2; a missing ad object gives false rather than a superclass
     * value.
     */
    @Override
    public final boolean o() {
        return this.adObject != null && this.adObject.getInteractionType() == 2;
    }

    @Override
    public final long I() {
        return this.adObject != null ? this.adObject.getVideoDuration() : super.I();
    }

    @Override
    public final int F() {
        return 0;
    }

    /**
     * Maps the ad's interaction type to this class's codes: 1 becomes 3 and 2 becomes 4, while any
     * other type, or no ad object, uses the superclass value.
     */
    @Override
    public final int D() {
        if (this.adObject != null) {
            int interactionType = this.adObject.getInteractionType();
            if (interactionType == 1) {
                return 3;
            }
            if (interactionType == 2) {
                return 4;
            }
        }
        return super.D();
    }

    @Override
    public final String g() {
        // Takes the first image URL, so a list [u1, u2] gives u1; a null or empty list, or no ad
        // object, falls back to the superclass.
        return (this.adObject == null || this.adObject.getImageUrls() == null || this.adObject.getImageUrls().size() <= 0) ? super.g() : this.adObject.getImageUrls().get(0);
    }

    @Override
    public final View H() {
        if (this.adObject != null) {
            return this.adObject.getTwistView(this.a);
        }
        return null;
    }

    @Override
    public final String c() {
        return this.adObject != null ? this.adObject.getTitle() : super.c();
    }

    @Override
    public final String d() {
        return this.adObject != null ? this.adObject.getDesc() : super.d();
    }

    @Override
    public final String f() {
        return this.adObject != null ? this.adObject.getAppLogoUrl() : super.f();
    }

    @Override
    public final String e() {
        // Returns a fixed download label for interaction type 2, the same case that makes o()
        // true; anything else uses the superclass text.
        return (this.adObject == null || this.adObject.getInteractionType() != 2) ? super.e() : "立即下载";
    }

    @Override
    public final void r() {
        // Destroys the ad object only when it is non-null; superclass cleanup
        // runs first.
        super.r();
        if (this.adObject != null) {
            this.adObject.destroy();
        }
        // Cleared unconditionally, so later calls see null and take the fallback paths even when
        // destroy was skipped.
        this.adObject = null;
        this.mediaContainer = null;
    }

    @Override
    public final ViewGroup b() {
        return null;
    }

    @Override
    public final int A() {
        return this.rawHeight;
    }

    @Override
    public final int x() {
        return this.adWidth;
    }

    @Override
    public final int y() {
        return this.adHeight;
    }

    @Override
    public final int z() {
        return this.rawWidth;
    }

    @Override
    public final View g(Context context, boolean z, BaseMediaATView.a_2 mediaViewListener) {
        try {
            if (this.adObject != null) {
                // With the inherited flag d set, the container is returned whatever the material
                // type, matching d(View, ...), which binds that same container.
                if (this.d) {
                    return this.mediaContainer;
                }
                // Only material types 4 and 9 get the SDK's video view; every other type has no
                // media view here.
                if (this.adObject.getMaterialType() == 4 || this.adObject.getMaterialType() == 9) {
                    return this.adObject.getVideoView(this.a);
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void d(View view, List<View> list, List<View> list2, FrameLayout.LayoutParams layoutParams, View view2) {
        try {
            // Without an ad object nothing is bound and no listeners are attached; the call only
            // logs.
            if (this.adObject == null) {
                Log.e(this.logTag, "prepare: adModel is null");
                return;
            }
            // Both listeners are anonymous and override no methods.
            this.adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            });
            IMultiAdObject.ADEventListener aDEventListener = new IMultiAdObject.ADEventListener() {
            };
            // The inherited flag d picks the path: bindView on mediaContainer, or else bindEvent
            // on view when it is a ViewGroup, with list2 passed only when it is non-null. A view
            // of any other type binds nothing but still gets the listeners below.
            if (this.d) {
                this.adObject.bindView(this.mediaContainer, aDEventListener);
            } else if (view instanceof ViewGroup) {
                if (list2 != null) {
                    this.adObject.bindEvent((ViewGroup) view, list, list2, aDEventListener);
                } else {
                    this.adObject.bindEvent((ViewGroup) view, list, aDEventListener);
                }
            }
            // These run after binding; a throwable from any earlier SDK call lands in the empty
            // catch and skips them.
            this.adObject.setOnMediaStateListener(new NoOpMediaStateListener(this));
            this.adObject.setDownloadListener(new NoOpDownloadListener(this));
        } catch (Throwable th) {
        }
    }

    /**
     * Implements the SDK callback interface with no overrides; the DspNativeAd argument is
     * ignored.
     */
    private static final class NoOpMediaStateListener implements IMultiAdObject.MediaStateListener {
        NoOpMediaStateListener(DspNativeAd dspNativeAd) {
        }
    }

    private static final class NoOpDownloadListener implements IAppDownloadListener {
        NoOpDownloadListener(DspNativeAd dspNativeAd) {
        }
    }
}
