package com.taobao.trip.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hands the pushed messages of each business to the pages that registered for it. The last
 * message of a business is kept, so that a sticky registration made after the message arrived
 * still gets it.
 */
public class AccsMessageManager {

    /** Told the content of a message of the business it registered for. */
    public interface Callback {
        void onContent(String eventId, String content);
    }

    private static final class Registration {
        final String bizName;
        final String eventId;
        final Callback callback;

        Registration(String bizName, String eventId, Callback callback) {
            this.bizName = bizName;
            this.eventId = eventId;
            this.callback = callback;
        }
    }

    private static final AccsMessageManager INSTANCE = new AccsMessageManager();

    private final List<Registration> mRegistrations = new ArrayList<>();
    private final Map<String, String> mLastContent = new HashMap<>();

    public static AccsMessageManager getInstance() {
        return INSTANCE;
    }

    public void registerEvent(String bizName, boolean isSticky, String eventId, Callback callback) {
        String sticky;
        synchronized (this) {
            mRegistrations.add(new Registration(bizName, eventId, callback));
            sticky = isSticky ? mLastContent.get(bizName) : null;
        }
        if (sticky != null) {
            callback.onContent(eventId, sticky);
        }
    }

    public synchronized void unregisterEvent(String eventId) {
        Iterator<Registration> iterator = mRegistrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (eventId == null ? registration.eventId == null : eventId.equals(registration.eventId)) {
                iterator.remove();
            }
        }
    }

    /** Delivers a pushed message of the business to its registrations and keeps it. */
    public void dispatchEvent(String bizName, String content) {
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            mLastContent.put(bizName, content);
            for (Registration registration : mRegistrations) {
                if (registration.bizName.equals(bizName)) {
                    targets.add(registration);
                }
            }
        }
        for (Registration registration : targets) {
            registration.callback.onContent(registration.eventId, content);
        }
    }
}
