/*
 * Adapts an nh object to the p type: each overridden method passes its arguments straight to the
 * delegate in f and returns the delegate's result unchanged. The delegate is fixed at construction
 * and is the only state, so the wrapper behaves as the delegate does, exceptions included. b0()
 * exposes the delegate for members not routed here, and, as the class is abstract, any members of
 * p left unimplemented fall to subclasses.
 */
package com.bytedance.sdk.openadsdk.m.gs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.b.fx.gs.fx.fx;
import com.bytedance.sdk.openadsdk.b.fx.gs.fx.gs;
import com.bytedance.sdk.openadsdk.bridge.ad.eb;
import com.bytedance.sdk.openadsdk.bridge.ad.nh;
import com.bytedance.sdk.openadsdk.bridge.ad.p;
import com.bytedance.sdk.openadsdk.bridge.ad.u;
import com.bytedance.sdk.openadsdk.bridge.ad.vo;

import java.util.List;
import java.util.Map;

// Forwards every call to the wrapped ad.
public abstract class fx_2 extends p {
    /**
     * Target of every forwarding method; the constructor does not check it, so a null delegate
     * fails with NullPointerException on the first forwarded call.
     */
    private final nh f;

    public fx_2(nh delegate) {
        this.f = delegate;
    }

    /**
     * Setters such as this one keep nothing in the wrapper, so a later read goes to the delegate
     * and sees what the delegate stored.
     */
    @Override
    public void A(String value) {
        f.A(value);
    }

    @Override
    public void B(Activity activity) {
        f.B(activity);
    }

    @Override
    public void C(TTDislikeDialogAbstract dialog) {
        f.C(dialog);
    }

    /**
     * Getters return the delegate's answer on each call without caching, so repeated calls can
     * differ if the delegate's state changes.
     */
    @Override
    public com.bytedance.sdk.openadsdk.m.gs.gs.on D() {
        return f.D();
    }

    @Override
    public int E() {
        return f.E();
    }

    @Override
    public int F() {
        return f.F();
    }

    @Override
    public int G() {
        return f.G();
    }

    @Override
    public int H() {
        return f.H();
    }

    @Override
    public vo I() {
        return f.I();
    }

    @Override
    public String J() {
        return f.J();
    }

    @Override
    public List<vo> K() {
        return f.K();
    }

    @Override
    public Bitmap L() {
        return f.L();
    }

    @Override
    public void N() {
        f.N();
    }

    @Override
    public int O() {
        return f.O();
    }

    @Override
    public String P() {
        return f.P();
    }

    @Override
    public String Q() {
        return f.Q();
    }

    @Override
    public View R() {
        return f.R();
    }

    @Override
    public com.bytedance.sdk.openadsdk.m.gs.gs.o S() {
        return f.S();
    }

    @Override
    public double T() {
        return f.T();
    }

    /**
     * Listeners are handed over as given; the wrapper holds no reference of its own, so removing
     * or replacing them is up to the delegate.
     */
    @Override
    public void U(fx listener) {
        f.U(listener);
    }

    @Override
    public void V(gs listener) {
        f.V(listener);
    }

    @Override
    public com.bytedance.sdk.openadsdk.b.fx.gs.gs.fx W() {
        return f.W();
    }

    @Override
    public int X() {
        return f.X();
    }

    @Override
    public int Y() {
        return f.Y();
    }

    /**
     * Returns the same delegate object held in f, so anything done through it is also seen through
     * this wrapper.
     */
    public nh b0() {
        return f;
    }

    @Override
    public void d(com.bytedance.sdk.openadsdk.m.gs.fx.fx listener) {
        f.d(listener);
    }

    /**
     * Prices are boxed Double values passed through without unboxing, so a null price reaches the
     * delegate unchanged rather than failing here.
     */
    @Override
    public void f(Double price) {
        f.f(price);
    }

    @Override
    public void g(Double originPrice, String currency, String priceType) {
        f.g(originPrice, currency, priceType);
    }

    @Override
    public void h(Double price) {
        f.h(price);
    }

    @Override
    public void i() {
        f.i();
    }

    /**
     * Returns whatever map the delegate returns; this method adds no copy, so edits to the result
     * act on the delegate's map if it is shared.
     */
    @Override
    public Map<String, Object> j() {
        return f.j();
    }

    @Override
    public u l() {
        return f.l();
    }

    @Override
    public vo m() {
        return f.m();
    }

    @Override
    public String n() {
        return f.n();
    }

    /**
     * The eb result comes from the delegate, with no extra wrapping, so identity checks against
     * the delegate's result hold.
     */
    @Override
    public eb o(Activity activity) {
        return f.o(activity);
    }

    @Override
    public eb p(TTDislikeDialogAbstract dialog) {
        return f.p(dialog);
    }

    @Override
    public void r(Activity activity, com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx listener) {
        f.r(activity, listener);
    }

    @Override
    public void s(ViewGroup container, View nativeView, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        f.s(container, nativeView, listener);
    }

    /**
     * Arguments keep their positions, so each list reaches the delegate parameter in the same slot
     * as here; reordering them would send click and creative views to the wrong places.
     */
    @Override
    public void t(ViewGroup containerLayout, List<View> clickViews, List<View> creativeViews, View dislikeView,
            com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        f.t(containerLayout, clickViews, creativeViews, dislikeView, listener);
    }

    @Override
    public void u(ViewGroup containerLayout, List<View> clickViews, List<View> creativeViews,
            com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        f.u(containerLayout, clickViews, creativeViews, listener);
    }

    @Override
    public void v(ViewGroup containerLayout, List<View> interactiveViews, List<View> creativeViews,
            List<View> filterWords, View dislikeView, com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        f.v(containerLayout, interactiveViews, creativeViews, filterWords, dislikeView, listener);
    }

    /**
     * The widest overload forwards all seven arguments in order, including the dislike view and
     * listener.
     */
    @Override
    public void w(ViewGroup containerLayout, List<View> interactiveViews, List<View> clickViews,
            List<View> creativeViews, List<View> extraViews, View dislikeView,
            com.bytedance.sdk.openadsdk.ak.fx.gs.fx.fx listener) {
        f.w(containerLayout, interactiveViews, clickViews, creativeViews, extraViews, dislikeView, listener);
    }

    @Override
    public void y(com.bytedance.sdk.openadsdk.ak.fx.gs.fx.u listener) {
        f.y(listener);
    }

    /**
     * Last forwarded member; like the others it adds no null check on the listener.
     */
    @Override
    public void z(com.bytedance.sdk.openadsdk.m.gs.fx.gs listener) {
        f.z(listener);
    }
}
