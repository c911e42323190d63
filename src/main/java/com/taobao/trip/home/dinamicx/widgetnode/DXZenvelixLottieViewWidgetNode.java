/*
 * DinamicX widget node driven by two template attributes, lottieUrl and loop. The setters store
 * them, onClone copies them to a new node, and onRenderView applies them to the
 * LottieAnimationView on every render.
 */
package com.taobao.trip.home.dinamicx.widgetnode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node that plays a Lottie animation from a URL, once or (loop != 0) without end. A new URL
 * replaces the running animation; an empty one stops it.
 */
public class DXZenvelixLottieViewWidgetNode extends DXWidgetNode {

    /**
     * Attribute ids are hashes of the template attribute names, compared in the setters.
     */
    static final long LOTTIE_URL = DXHashUtil.hash("lottieUrl");
    static final long LOOP = DXHashUtil.hash("loop");

    private String lottieUrl;
    private boolean loop;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixLottieViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixLottieViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXZenvelixLottieViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXZenvelixLottieViewWidgetNode other = (DXZenvelixLottieViewWidgetNode) dxWidgetNode;
        this.lottieUrl = other.lottieUrl;
        this.loop = other.loop;
    }

    @Override
    protected View onCreateView(Context context) {
        return new LottieAnimationView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        LottieAnimationView lottieView = (LottieAnimationView) view;
        // With no URL, the view's animation is cancelled and nothing else changes.
        if (TextUtils.isEmpty(lottieUrl)) {
            lottieView.cancelAnimation();
            return;
        }
        // The view's tag remembers the URL already loaded, so a re-render with the same URL skips
        // a new load and only restarts play; rendering one URL twice loads it once.
        if (!lottieUrl.equals(lottieView.getTag())) {
            lottieView.setTag(lottieUrl);
            lottieView.setAnimationFromUrl(lottieUrl);
        }
        // The repeat count is set on every render, so a change of loop takes effect even when the
        // URL is unchanged.
        lottieView.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        lottieView.playAnimation();
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == LOOP) {
            // Any non-zero int, such as 2, means endless looping; 0 plays once.
            this.loop = value != 0;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == LOTTIE_URL) {
            this.lottieUrl = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
