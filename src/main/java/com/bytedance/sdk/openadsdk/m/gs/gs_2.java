/*
 * Adapts a w object to the nh type, passing each overridden call and its result straight through
 * the delegate in e. Because fx_2 wraps an nh, an fx_2 can hold a gs_2 that in turn holds a w,
 * giving a two-step chain ending in the w. The delegate is fixed at construction and Z() exposes
 * it. Fewer members are routed here than in fx_2, and being abstract, the class leaves the rest to
 * subclasses.
 */
package com.bytedance.sdk.openadsdk.m.gs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.stats.fx;
import com.bytedance.sdk.openadsdk.bridge.stats.gs;
import com.bytedance.sdk.openadsdk.bridge.ad.eb;
import com.bytedance.sdk.openadsdk.bridge.ad.nh;
import com.bytedance.sdk.openadsdk.bridge.ad.u;
import com.bytedance.sdk.openadsdk.bridge.ad.vo;
import com.bytedance.sdk.openadsdk.bridge.ad.w;

import java.util.List;
import java.util.Map;

// Forwards every call to the wrapped ad.
public abstract class gs_2 extends nh {
    /**
     * Target of every forwarding call; it is not checked for null, so a null delegate fails with
     * NullPointerException on first use.
     */
    private final w e;

    protected gs_2(w delegate) {
        this.e = delegate;
    }

    /**
     * State-changing calls such as this one are not mirrored in the wrapper, so reads always go
     * back to the delegate.
     */
    @Override
    public void A(String value) {
        e.A(value);
    }

    @Override
    public void B(Activity activity) {
        e.B(activity);
    }

    @Override
    public void C(TTDislikeDialogAbstract dialog) {
        e.C(dialog);
    }

    /**
     * Each getter asks the delegate afresh, with no caching, so results track the delegate's
     * current state.
     */
    @Override
    public com.bytedance.sdk.openadsdk.m.gs.gs.on D() {
        return e.D();
    }

    @Override
    public int E() {
        return e.E();
    }

    @Override
    public int F() {
        return e.F();
    }

    @Override
    public int G() {
        return e.G();
    }

    @Override
    public int H() {
        return e.H();
    }

    @Override
    public vo I() {
        return e.I();
    }

    @Override
    public String J() {
        return e.J();
    }

    @Override
    public List<vo> K() {
        return e.K();
    }

    @Override
    public Bitmap L() {
        return e.L();
    }

    @Override
    public void N() {
        e.N();
    }

    @Override
    public int O() {
        return e.O();
    }

    @Override
    public String P() {
        return e.P();
    }

    @Override
    public String Q() {
        return e.Q();
    }

    @Override
    public View R() {
        return e.R();
    }

    @Override
    public com.bytedance.sdk.openadsdk.m.gs.gs.o S() {
        return e.S();
    }

    /**
     * Returns the same delegate held in e, letting callers reach w members that this wrapper does
     * not route.
     */
    public w Z() {
        return e;
    }

    /**
     * Stats listeners from the bridge stats package are passed on as given; the wrapper keeps no
     * reference of its own.
     */
    @Override
    public void d(fx listener) {
        e.d(listener);
    }

    /**
     * The boxed Double is forwarded without unboxing, so null reaches the delegate unchanged.
     */
    @Override
    public void f(Double price) {
        e.f(price);
    }

    @Override
    public void g(Double originPrice, String currency, String priceType) {
        e.g(originPrice, currency, priceType);
    }

    @Override
    public void h(Double price) {
        e.h(price);
    }

    @Override
    public void i() {
        e.i();
    }

    /**
     * Returns the delegate's map as is; this method adds no copy of its own.
     */
    @Override
    public Map<String, Object> j() {
        return e.j();
    }

    @Override
    public u l() {
        return e.l();
    }

    @Override
    public vo m() {
        return e.m();
    }

    @Override
    public String n() {
        return e.n();
    }

    /**
     * The eb value is the delegate's own result, not a new wrapper.
     */
    @Override
    public eb o(Activity activity) {
        return e.o(activity);
    }

    @Override
    public eb p(TTDislikeDialogAbstract dialog) {
        return e.p(dialog);
    }

    @Override
    public void r(Activity activity, com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx listener) {
        e.r(activity, listener);
    }

    @Override
    public void s(ViewGroup container, View nativeView, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        e.s(container, nativeView, listener);
    }

    /**
     * Arguments keep their positions, so each view list lands in the same delegate parameter as
     * here.
     */
    @Override
    public void t(ViewGroup containerLayout, List<View> clickViews, List<View> creativeViews, View dislikeView,
            com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        e.t(containerLayout, clickViews, creativeViews, dislikeView, listener);
    }

    @Override
    public void u(ViewGroup containerLayout, List<View> clickViews, List<View> creativeViews,
            com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        e.u(containerLayout, clickViews, creativeViews, listener);
    }

    @Override
    public void v(ViewGroup containerLayout, List<View> interactiveViews, List<View> creativeViews,
            List<View> filterWords, View dislikeView, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        e.v(containerLayout, interactiveViews, creativeViews, filterWords, dislikeView, listener);
    }

    @Override
    public void w(ViewGroup containerLayout, List<View> interactiveViews, List<View> clickViews,
            List<View> creativeViews, List<View> extraViews, View dislikeView,
            com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        e.w(containerLayout, interactiveViews, clickViews, creativeViews, extraViews, dislikeView, listener);
    }

    @Override
    public void y(com.bytedance.sdk.openadsdk.ak.fx.gs.fx.u listener) {
        e.y(listener);
    }

    /**
     * Last forwarded member; the listener is passed on without a null check.
     */
    @Override
    public void z(gs listener) {
        e.z(listener);
    }
}
