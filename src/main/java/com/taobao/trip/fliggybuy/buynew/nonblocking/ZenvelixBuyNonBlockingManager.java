/*
 * Coordinates responses for the non-blocking components of one buy activity. View holders register
 * each component's asyncControl flag by tag, and adapters tag outgoing trade events with a request
 * id. handleResponse passes each response and its id to the shared ongoing-status tracker, which
 * decides which response to hand back. When the tracker reports that the UI may update, registered
 * observers are notified on the main thread.
 */
package com.taobao.trip.fliggybuy.buynew.nonblocking;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.MtopResponseWrapper;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per ZenvelixBuyNewActivity, reached only through forPresenter.
 */
public class ZenvelixBuyNonBlockingManager {

    private static class Constants {

    }

    @NonNull
    public static ZenvelixBuyNonBlockingManager forPresenter(@NonNull ZenvelixBuyPresenter presenter) {
        // The manager lives as a field on the host activity, so all presenters of one activity
        // share one instance.
        Activity context = presenter.getContext();
        if (context instanceof ZenvelixBuyNewActivity) {
            return ((ZenvelixBuyNewActivity) context).nonBlockingManager;
        } else {
            // Throws instead of returning null, so callers never need a null check; the
            // presenter's activity must be a ZenvelixBuyNewActivity.
            throw new RuntimeException("ZenvelixBuyPresenter的宿主activity不是FliggyBuyNewActivity");
        }
    }

    private final ZenvelixBuyNonBlockingOngoingStatus ongoingStatus = new ZenvelixBuyNonBlockingOngoingStatus();
    private final ConcurrentHashMap<String, Boolean> asyncControls = new ConcurrentHashMap<>();
    private final Thread mainThread = Looper.getMainLooper().getThread();
    private final Set<Observer<Boolean>> observers = new HashSet<>();

    public void registerComponent(@NonNull IDMComponent component) {
        // putIfAbsent keeps the first flag seen for a tag, so rebinding the same component does
        // not overwrite it; a null tag would make ConcurrentHashMap throw.
        asyncControls.putIfAbsent(component.getTag(), component.getFields().getBooleanValue("asyncControl"));
    }

    void putNonBlockingId(@NonNull TradeEvent event, long nonBlockingId) {
        event.m("nonBlockingId", nonBlockingId);
    }

    public boolean isBlocked(@Nullable IDMComponent component) {
        return ongoingStatus.hasTag(null);
    }

    public boolean isReady(@NonNull IDMComponent component) {
        return !ongoingStatus.isAvailable(component.getTag());
    }

    @Nullable
    public MtopResponseWrapper handleResponse(@NonNull IDMComponent component, @NonNull TradeEvent event, @NonNull MtopResponseWrapper response) {
        // Reads back the id that putNonBlockingId wrote under the same key; an event without it
        // yields null.
        Long nonBlockingId = (Long) event.e("nonBlockingId");
        Pair<MtopResponseWrapper, Boolean> pair = ongoingStatus.offer(component.getTag(), nonBlockingId, response);
        MtopResponseWrapper result = pair.first;
        if (pair.second) {
            setBlocking(false);
        }
        return result;
    }

    private void setBlocking(boolean blocking) {
        // observers is a plain HashSet, so notification is confined to the main thread, and a call
        // from any other thread throws.
        if (Thread.currentThread() != mainThread) {
            throw new RuntimeException("只能在主线程使用该方法");
        }
        for (Observer<Boolean> observer : observers) {
            observer.onChanged(false);
        }
    }
}
