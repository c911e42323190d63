/*
 * Pauses image loading in a RecyclerView while a fling carries it along, and resumes loading once
 * it stops. setHost registers a single scroll listener, removing it first so that setting the same
 * host twice does not add it twice. The listener walks the list's whole view tree and calls pause
 * or resume on each TUrlImageView it reaches, at any depth.
 */
package com.zenvelix.commonui.uikit.features;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Keeps a list smooth while it flings: the images of its items stop loading until the list
 * settles, and then load again.
 */
public class ZenvelixSmoothRecyclerFeature extends AbsFeature<RecyclerView> {

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A drag changes nothing: only settling pauses and only idle resumes. A fling caught
            // by a finger therefore stays paused until the list comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                setLoading(recyclerView, false);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setLoading(recyclerView, true);
            }
        }
    };

    @Override
    public void setHost(RecyclerView host) {
        super.setHost(host);
        if (host != null) {
            host.removeOnScrollListener(scrollListener);
            host.addOnScrollListener(scrollListener);
        }
    }

    private static void setLoading(View view, boolean load) {
        // A TUrlImageView is treated as a leaf: its own children, if any, are not visited.
        if (view instanceof TUrlImageView) {
            if (load) {
                ((TUrlImageView) view).resume();
            } else {
                ((TUrlImageView) view).pause();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setLoading(group.getChildAt(i), load);
            }
        }
    }
}
