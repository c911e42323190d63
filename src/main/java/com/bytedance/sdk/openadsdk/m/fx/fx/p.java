/*
 * Presents a feed ad through the TTFeedAd interface by forwarding everything to a bridge function.
 * The constructor sends one request with action code -99999986 and asks for a SparseArray back. If
 * one comes back, it is kept as the ValueSet that every simple getter reads by a fixed integer
 * key. Actions such as binding views, setting listeners, sending prices and destroy each build a
 * fresh SparseArray. That array holds the action code, the expected result type and positional
 * arguments from slot 0 upward, and goes to the same dispatcher. Replies that are bridge objects
 * are converted with BridgeFunction.toFunction and wrapped in adapter types.
 */
package com.bytedance.sdk.openadsdk.m.fx.fx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.on;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import app.util.SparseArrayFiller;

public class p implements TTFeedAd {
    /**
     * Starts as gs.c and is replaced only when the constructor's request returns a SparseArray;
     * nothing else reassigns it, so getters read that snapshot and never go back to the
     * dispatcher.
     */
    private ValueSet values = gs.c;
    /**
     * Receives every request this ad makes; a null handler is swapped for gs.e, so later apply
     * calls are always made on a non-null function.
     */
    private final Function<SparseArray<Object>, Object> dispatcher;
    public p( Function<SparseArray<Object>, Object> handler) {
        this.dispatcher = handler == null ? gs.e : handler;
        // Key -99999987 carries the action code, -99999985 the expected result type.
        SparseArray<Object> params = new SparseArray<>();
        // fillSparseArray is given the action code, the two header keys and the result type; here
        // the type is SparseArray.class, which matches the instanceof check below.
        SparseArrayFiller.fillSparseArray(-99999986, params, -99999987, -99999985, SparseArray.class);

        Object result = this.dispatcher.apply(params);
        // Any other reply, including null, leaves values at gs.c, and every getter then reads from
        // that default.
        if (result instanceof SparseArray) {
            this.values = gs.k((SparseArray)result).m();
        }
    }
    
    @Override
    public TTAdDislike B(Activity dialogContext) {
        SparseArray<Object> params = new SparseArray<>(3);
        // The result type is Object.class rather than Void.class because the reply is a bridge
        // object that gets converted and wrapped into the returned TTAdDislike.
        SparseArrayFiller.fillSparseArray(140101, params, -99999987, -99999985, Object.class);
        params.put(0, dialogContext);

        Object result = this.dispatcher.apply(params);
        return new eb(BridgeFunction.toFunction(result));
    }

    @Override
    public String E() {
        return this.values.n(140008);
    }

    @Override
    public CustomizeVideo F() {
        // The video entry sits under a key in the 160000 range, while the plain ad fields use keys
        // in the 140000 range.
        Object video = this.values.h(160002, Object.class);
        return new com.bytedance.sdk.openadsdk.b.fx.fx.fx.fx(BridgeFunction.toFunction(video));
    }

    @Override
    public ComplianceInfo H() {
        Object info = this.values.h(140014, Object.class);
        return new u(BridgeFunction.toFunction(info));
    }

    @Override
    public String I() {
        return this.values.n(140018);
    }

    @Override
    public void L(ExpressRenderListener listener) {
        // Capacity 3 covers the action code, the result type and the wrapped listener in slot 0;
        // it is only an initial size.
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140111);
        params.put(-99999985, Void.class);
        params.put(0, new com.bytedance.sdk.openadsdk.ak.fx.fx.fx.u(listener));

        this.dispatcher.apply(params);
    }

    
    @Override
    public void a(TTAppDownloadListener listener) {
        SparseArray<Object> params = new SparseArray<>(3);
        params.put(-99999987, 140108);
        params.put(-99999985, Void.class);
        params.put(0, new com.bytedance.sdk.openadsdk.m.fx.gs.gs(listener));

        this.dispatcher.apply(params);
    }

    @Override
    public MediationNativeManager b() {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 140116);
        params.put(-99999985, Object.class);

        // The reply is converted with BridgeFunction.toFunction, and that function backs the
        // returned MediationNativeManager.
        Object result = this.dispatcher.apply(params);
        return new on(BridgeFunction.toFunction(result));
    }

    @Override
    public void c() {
        SparseArray<Object> params = new SparseArray<>(2);
        // c and destroy are both argument-free void actions and differ only in their action codes,
        // 140110 and 140114.
        SparseArrayFiller.fillSparseArray(140110, params, -99999987, -99999985, Void.class);
        this.dispatcher.apply(params);
    }

    @Override
    public int d() {
        return this.values.j(140007);
    }

    @Override
    public void destroy() {
        SparseArray<Object> params = new SparseArray<>(2);
        SparseArrayFiller.fillSparseArray(140114, params, -99999987, -99999985, Void.class);
        // Only action 140114 is forwarded; values is not reset, so getters still return the
        // constructor snapshot afterwards.
        this.dispatcher.apply(params);
    }

    @Override
    public int f() {
        return this.values.j(140012);
    }

    @Override
    public Bitmap getAdLogo() {
        return this.values.h(140002, Bitmap.class);
    }

    @Override
    public View getAdView() {
        return this.values.h(140016, View.class);
    }

    @Override
    public int getAppCommentNum() {
        return this.values.j(140006);
    }

    @Override
    public int getAppScore() {
        return this.values.j(140005);
    }

    @Override
    public String getDescription() {
        return this.values.n(140004);
    }

    @Override
    public TTImage getIcon() {
        Object icon = this.values.h(140009, Object.class);
        return new k(BridgeFunction.toFunction(icon));
    }

    @Override
    public List<TTImage> getImageList() {
        // A missing list comes back as null and is replaced by an empty one, so the loop runs zero
        // times and an empty list is returned.
        List images = this.values.h(140010, List.class);
        if (images == null) {
            images = new ArrayList(0);
        }

        List<TTImage> imageList = new ArrayList<>();
            Iterator iterator = images.iterator();

        // Each element is converted and wrapped separately, keeping its order: two bridge objects
        // under key 140010 give a two-element list in the same order.
        while(iterator.hasNext()) {
            Object obj = iterator.next();
            imageList.add(new k(BridgeFunction.toFunction(obj)));
        }

            return imageList;
    }

    @Override
    public int getInteractionType() {
        return this.values.j(140011);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return this.values.h(140017, Map.class);
    }

    @Override
    public String getTitle() {
        return this.values.n(140003);
    }

    @Override
    public double getVideoDuration() {
        return this.values.l(160001);
    }

    @Override
    public void h(ViewGroup containerView, List<View> clickViews, List<View> creativeViews, AdInteractionListener interactionListener) {

        // Capacity 6 is the four arguments in slots 0 to 3 plus the two header keys; the reply of
        // this Void.class action is ignored.
        SparseArray<Object> params = new SparseArray<>(6);
        params.put(-99999987, 140104);
        params.put(0, containerView);
        params.put(1, clickViews);
        params.put(2, creativeViews);
        // Only the listener is wrapped; the container and both view lists are sent as given.
        params.put(3, new com.bytedance.sdk.openadsdk.ak.fx.fx.fx.fx(interactionListener));
        params.put(-99999985, Void.class);

        this.dispatcher.apply(params);
    }

    @Override
    public int n() {
        return this.values.j(160003);
    }

    @Override
    public void o(Double currentPrice, String originPriceTag, String channelOrigin) {
        SparseArray<Object> params = new SparseArray<>(5);
        // Action 210102 is in the 210000 group shared with y and z, and each of them sends a
        // Double price in slot 0.
        SparseArrayFiller.fillSparseArray(210102, params, -99999987, -99999985, Void.class);
        // Slots 0 to 2 follow the parameter order.
        params.put(0, currentPrice);
        params.put(1, originPriceTag);
        // The third argument is passed on in slot 2.
        params.put(2, channelOrigin);

        this.dispatcher.apply(params);
    }

    @Override
    public void q(ViewGroup containerView, View clickView, AdInteractionListener interactionListener) {
        // Same layout as h, but with a single click view in slot 1 and the wrapped listener in
        // slot 2, five entries in all.
        SparseArray<Object> params = new SparseArray<>(5);
        params.put(-99999987, 140103);
        params.put(0, containerView);
        params.put(1, clickView);
        params.put(2, new com.bytedance.sdk.openadsdk.ak.fx.fx.fx.fx(interactionListener));
        params.put(-99999985, Void.class);

        this.dispatcher.apply(params);
    }

    @Override
    public void s(Activity dialogContext) {

        SparseArray<Object> params = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(140109, params, -99999987, -99999985, Void.class);
        params.put(0, dialogContext);

        this.dispatcher.apply(params);
    }

    @Override
    public void t(ViewGroup containerView, List<View> clickViews, List<View> creativeViews, List<View> interactionViews, List<View> filterWords, View clickButton, AdInteractionListener interactionListener) {

        // Seven arguments in slots 0 to 6 plus the two header keys fill all nine entries.
        SparseArray<Object> params = new SparseArray<>(9);
        params.put(-99999987, 140107);
        params.put(0, containerView);
        params.put(1, clickViews);
        params.put(2, creativeViews);
        params.put(3, interactionViews);
        params.put(4, filterWords);
        // The view argument is passed on in slot 5.
        params.put(5, clickButton);
        // The listener stays at slot 6.
        params.put(6, new com.bytedance.sdk.openadsdk.ak.fx.fx.fx.fx(interactionListener));
        params.put(-99999985, Void.class);

        this.dispatcher.apply(params);
    }

    @Override
    public int u() {
        return this.values.j(160004);
    }

    @Override
    public void w(VideoAdListener adListener) {
        SparseArray<Object> params = new SparseArray<>(3);
        // Uses action 160101 from the video group, with the listener wrapped before it goes in
        // slot 0.
        params.put(-99999987, 160101);
        params.put(0, new com.bytedance.sdk.openadsdk.b.fx.fx.gs.fx(adListener));
        params.put(-99999985, Void.class);

        this.dispatcher.apply(params);
    }
    
    @Override
    public void y( Double price) {
        SparseArray<Object> params = new SparseArray<>(3);
        // y and z differ only in their action codes, 210103 and 210101; each puts its single
        // Double in slot 0, and a null Double is stored as null.
        SparseArrayFiller.fillSparseArray(210103, params, -99999987, -99999985, Void.class);
        params.put(0, price);

        this.dispatcher.apply(params);
    }

    @Override
    public void z(Double bidPrice) {
        SparseArray<Object> params = new SparseArray<>(3);
        SparseArrayFiller.fillSparseArray(210101, params, -99999987, -99999985, Void.class);
        params.put(0, bidPrice);

        this.dispatcher.apply(params);
    }
}
