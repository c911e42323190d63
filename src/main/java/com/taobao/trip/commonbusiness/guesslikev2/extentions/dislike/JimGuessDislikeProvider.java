/*
 * Wires the dislike floating panel into a container engine. init registers a DXFOptionEventHandler
 * that points back to this provider and stores the page name and spm. The handler later calls
 * showFloatingView to overlay the panel on a DXCRootView. A single JimGuessDislikeView is created
 * lazily and reused: it is detached from any previous parent and re-added on each call. init must
 * run before showFloatingView so the engine and page values are set.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.dislike;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.DXCRootView;

public class JimGuessDislikeProvider {
    private ContainerEngine containerEngine;
    private JimGuessDislikeView mFloatingView;
    private String mSpmAb;
    private String mPageName;

    public void init(ContainerEngine containerEngine, String pageName, String pageSpm){
        this.containerEngine = containerEngine;
        DXFOptionEventHandler handler = new DXFOptionEventHandler();
        handler.setProvider(this);
        this.containerEngine.registerEventHandler(DXFOptionEventHandler.DX_EVENT_FOPTION, handler);
        mPageName = pageName;
        mSpmAb = pageSpm;
    }

    public void showFloatingView(String id, JSONObject jumpInfo, String mDXCModelId, View parentView){
        if (parentView == null){
            return;
        }
        // Only a DXCRootView parent receives the panel; any other parent type falls through and
        // nothing is shown.
        if (parentView instanceof DXCRootView){
            Context context = parentView.getContext();
            final JimGuessDislikeView floatingView;
            if (mFloatingView == null){
                mFloatingView = new JimGuessDislikeView(context);
            }
            mFloatingView.setContainerEngine(containerEngine);
            // Detaching first stops the single reused view from being added while it still has a
            // parent, which ViewGroup.addView rejects with an exception.
            mFloatingView.removeFromParentView();
            floatingView = mFloatingView;
            floatingView.setPageNameAndSpmAb(mPageName, mSpmAb);
            // The panel takes the parent's current width and height, so it covers the whole
            // container as an overlay; a parent not yet laid out gives 0 by 0.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parentView.getWidth(), parentView.getHeight());
            ((DXCRootView)parentView).addView(floatingView, layoutParams);
            floatingView.show(id, jumpInfo, mDXCModelId);
        }
    }
}
