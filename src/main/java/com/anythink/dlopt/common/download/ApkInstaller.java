/*
 * Schedules a delayed, deduplicated hand-off of offers that are not yet installed to a
 * DownloadDelegate, using a dedicated HandlerThread. scheduleInstalls filters offers by install
 * status, by the delegate's canHandle and by the handled-id list, then stores the survivors under
 * key 3. It then posts one delayed message that carries the first survivor. On the worker thread,
 * handleMessage records that offer's id, calls dispatch with the message code as the event, and
 * removes the offer from the pending list. dispatch stamps the event on the offer and forwards it
 * to the delegate, gated by a flag from the ad info or a global config.
 */
package com.anythink.dlopt.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.anythink.core.common.callback.t;
import com.anythink.dlopt.common.download2.DownloadStatusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.util.SyncMapFactory;
import app.util.SynchronizedListFactory;

public class ApkInstaller implements Handler.Callback {

    /**
     * Delayed installation thread
     */
    private volatile HandlerThread worker;
    /**
     * Deduplication across the entire task
     */
    private final List<String> handledIds;
    /**
     * Delayed installation task
     */
    private final Map<Integer, List<Offer>> pendingOffers;
    /**
     * Delayer handler
     */
    private Handler handler;
    /**
     * Delay milliseconds
     */
    private int delayMillis;

    /**
     * Receives the dispatched offers; when it is null, scheduleInstalls selects nothing and
     * dispatch does nothing.
     */
    private final DownloadDelegate listener;

    /**
     * Both collections are shared between the caller's thread, which runs scheduleInstalls, and
     * the worker looper thread, which runs handleMessage.
     */
    public ApkInstaller(DownloadDelegate listener) {
        this.listener = listener;
        this.handledIds = SynchronizedListFactory.newSyncList();
        this.pendingOffers = SyncMapFactory.newSynchronizedMap();
    }

    /**
     * Sets the event on the offer, then forwards it to listener.setListener when adInfo.r().az()
     * is true. If the ad info or r() is missing the offer is also forwarded; otherwise it is
     * forwarded only when t.O().o() returns true.
     */
    public final void dispatch(final Offer offer, final int event) {
        if (offer == null) {
            return;
        }

        if (listener != null) {
            offer.setEvent(event);
            // A missing adInfo or r() counts as included, so such offers always reach the
            // delegate.
            boolean statInclude = offer.adInfo != null && offer.adInfo.r() != null
                    ? offer.adInfo.r().az() : true;
            if (statInclude) {
                listener.setListener(offer);
            } else {
                t config = t.O();
                if (config.o()) {
                    listener.setListener(offer);
                }
            }
        }
    }

    /**
     * offers must not be null. An entry is dropped if its package is already installed, if the
     * delegate cannot handle its id, or if its id was already handled.
     */
    public final void scheduleInstalls(final List<Offer> offers) {

        Context context = t.O().q0();

        final List<Offer> finalOffers = new ArrayList<Offer>();

        for (int i = 0; i < offers.size(); i++) {
            Offer offer = offers.get(i);
            if (DownloadStatusHelper.isInstalled(context, offer.packageName)) {
                continue;
            }
            if (listener != null && listener.canHandle(offer.id)) {
                if (handledIds != null && handledIds.contains(offer.id)) {
                    continue;
                }
                finalOffers.add(offer);
            }
        }

        finalOffers.size();
        if (finalOffers.size() == 0) {
            return;
        }

        // Replaces any earlier batch under key 3, the same code used as the message's what, so
        // handleMessage finds this list through its event.
        pendingOffers.put(3, finalOffers);

        // Double-checked lazy start of the worker thread, locked on the class object so creation
        // is serialized across every instance. If creation throws, handler stays null and nothing
        // is posted.
        if (worker == null) {
            synchronized (ApkInstaller.class) {
                if (worker == null) {
                    try {
                        worker = new HandlerThread("anythink_apk_installer");
                        worker.start();
                        handler = new Handler(worker.getLooper(), this);
                    } catch (Throwable ex) {
                        ex.getMessage();
                    }
                }
            }
        }

        // Random delay of 60 to 180 seconds, in ms.
        delayMillis = (new Random().nextInt(121) + 60) * 1000;

        // Clears any message still queued from an earlier call, so only the newest batch's first
        // offer gets a message. The other offers stay in pendingOffers without a message of their
        // own.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Message message = handler.obtainMessage(3);
            message.obj = finalOffers.get(0);
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * Drops the queued delayed message but leaves pendingOffers and handledIds as they are.
     */
    public final void cancelPending() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            final int event = message.what;
            Object object = message.obj;
            if (object instanceof Offer) {

                final Offer offer = (Offer) object;
                String offerId = offer.id;
                // An id already in handledIds stops handling here, so this path dispatches each
                // offer id at most once per instance; scheduleInstalls skips these ids too.
                if (handledIds != null) {
                    if (handledIds.contains(offerId)) {
                        return false;
                    } else {
                        // Remember the handled offer
                        handledIds.add(offerId);
                    }
                }

                dispatch(offer, event);
                // For messages posted by scheduleInstalls the event is 3, which matches the key
                // that holds the batch in pendingOffers.
                List<Offer> pending = pendingOffers.get(event);
                if (pending != null) {
                    pending.remove(offer);
                    pendingOffers.put(event, pending);
                }
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }
        return false;
    }
}
