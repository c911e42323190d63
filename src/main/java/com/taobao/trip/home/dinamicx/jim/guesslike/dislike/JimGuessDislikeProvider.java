/*
 * Links dislike events to one shared dislike panel. attachEngine stores the engine and registers a
 * handler that calls back into this provider, so it must run before any event arrives. Each
 * showDislike call then moves the panel into the given container root, sizes it to that root, and
 * shows it.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike.dislike;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerRootView;

public class JimGuessDislikeProvider {

    private JimGuessDislikeView dislikeView;

    private DXContainerEngine containerEngine;
    public void attachEngine(DXContainerEngine containerEngine) {
        this.containerEngine = containerEngine;

        DXFOptionEventHandler dxfOptionEventHandler = new DXFOptionEventHandler();
        dxfOptionEventHandler.setProvider(JimGuessDislikeProvider.this);
        // Events dispatched under this numeric key reach the handler.
        this.containerEngine.registerDXEventHandler(4837484560135516902L, dxfOptionEventHandler);
    }

    public void showDislike(String window, JSONObject columId, String spm, View root, String name, String scene,boolean isShowSuperGulCard) {

        if (root == null) {
            return;
        }
        // Roots of any other type are ignored, because the panel is added through the container
        // root's own addView.
        if (root instanceof DXContainerRootView) {
            Context mContext = root.getContext();
            // The panel is created once and reused, so it keeps the context of the first root it
            // saw.
            if (dislikeView == null) {
                dislikeView = new JimGuessDislikeView(mContext);
            }

            dislikeView.setContainerEngine(containerEngine);
            // detach from any previous container before re-adding
            if (dislikeView.getParent() != null) {
                ViewParent parent2 = dislikeView.getParent();
                dislikeView.setVisibility(View.GONE);
                ((ViewGroup) parent2).removeView(dislikeView);
            }

            // The size is read from the root's current width and height, so a root that has not
            // been laid out yields a zero-size panel.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(root.getWidth(), root.getHeight());
            ((DXContainerRootView) root).addView(dislikeView, layoutParams);
            dislikeView.show(window, columId, spm, name, scene,isShowSuperGulCard);
        }
    }
}
