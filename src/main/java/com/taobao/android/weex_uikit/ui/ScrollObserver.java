/*
 * Keeps a MUSView subscribed to its view tree's scroll changes and runs performIncrementalMount on
 * each one while the view is attached. onAttach and onDetach add and remove the listener at most
 * once each through the observed flag, and do nothing while disabled. setEnabled adds or removes
 * the listener at once, so enabling registers even before onAttach.
 */
package com.taobao.android.weex_uikit.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.taobao.android.weex_framework.util.MUSLog;

/**
 * Watches scroll changes in the view tree of the MUSView, in order to do the incremental mounting
 * while the view is attached.
 * */
public class ScrollObserver implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * True while this listener is registered on the view tree observer; guards against registering
     * twice.
     */
    private boolean observed = false;
    private boolean enabled = true;
    @NonNull
    private MUSView musView;

    ScrollObserver(@NonNull MUSView view) {
        this.musView = view;
    }

    void onAttach() {
        if (!enabled) {
            return;
        }
        if (observed) {
            return;
        }
        observed = true;
        ((ViewGroup)musView).getViewTreeObserver().addOnScrollChangedListener(this);
    }

    void onDetach() {
        if (!enabled) {
            return;
        }
        if (observed) {
            ((ViewGroup)musView).getViewTreeObserver().removeOnScrollChangedListener(this);
            observed = false;
        }
    }

    @Override
    public void onScrollChanged() {
        // Scroll callbacks can arrive while the view is detached; mounting is skipped then, and
        // any exception from mounting is logged instead of escaping into the view tree's dispatch.
        if (!musView.isAttach) {
            return;
        }
        try {
            musView.performIncrementalMount();
        } catch (Exception e){
            MUSLog.e(e);
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (observed && !enabled) {
            ((ViewGroup)musView).getViewTreeObserver().removeOnScrollChangedListener(this);
            observed = false;
        }
        if (enabled && !observed) {
            this.observed = true;
            ((ViewGroup)musView).getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }
}
