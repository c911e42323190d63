/*
 * Keeps a list of badge listeners for each field name and calls each one when that field's badge
 * changes. Adding and removing edit the lists under the instance lock, and notifying copies the
 * list under the same lock, so no listener runs while the lock is held.
 */
package mivevan.android.badge.listener;

import mivevan.android.badge.BadgeListener;
import mivevan.android.badge.NodeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeListenerManagerImpl implements BadgeListenerManager {

    // List element is unique.
    Map<String, List<BadgeListener>> listenerMap = new HashMap<>();

    @Override
    public void addListener(String fieldName, BadgeListener listener) {
        if (fieldName == null || fieldName.length() == 0) {
            return;
        }
        if (listener == null) {
            return;
        }

        List<BadgeListener> listeners = listenerMap.get(fieldName);
        synchronized (this) {
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenerMap.put(fieldName, listeners);
            }

            // A listener that is already present is not added again, so it is notified once per
            // change even if it was added twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void notifyListeners(String fieldName, NodeItem nodeItem) {
        if (fieldName != null) {
            List<BadgeListener> listeners = listenerMap.get(fieldName);
            if (listeners == null) {
                return;
            }

            // Looping over a copy lets a listener add or remove listeners inside badgeChanged
            // without breaking this loop; those edits apply from the next notification.
            ArrayList<BadgeListener> listenersBak = new ArrayList<>();
            synchronized (this) {
                listenersBak.addAll(listeners);
            }
            for (BadgeListener listener : listenersBak) {
                listener.badgeChanged(fieldName, nodeItem);
            }
        }
    }

    @Override
    public void removeListener(String fieldName, BadgeListener listener) {
        if (fieldName == null || fieldName.length() == 0) {
            return;
        }
        if (listener == null) {
            return;
        }

        List<BadgeListener> listeners = listenerMap.get(fieldName);
        synchronized (this) {
            if (listeners != null) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }
}
