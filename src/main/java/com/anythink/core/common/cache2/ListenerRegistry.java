/*
 * Holds one-shot callbacks keyed by string. register stores a listener under a non-empty key,
 * replacing any earlier one, and notifyAndRemove takes it out and calls onResult. Empty keys are
 * ignored by both.
 */
package com.anythink.core.common.cache2;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry {
   private static volatile ListenerRegistry instance;
   private final Map<String, Listener> listeners = new ConcurrentHashMap<String, Listener>(2);

   public interface Listener {
      void onResult(String key);
   }

   public static ListenerRegistry getInstance() {
      if (instance == null) {
         synchronized (ListenerRegistry.class) {
            if (instance == null) {
               instance = new ListenerRegistry();
            }
         }
      }

      return instance;
   }

   private ListenerRegistry() {
   }

   public final void register(String key, Listener listener) {
      if (!TextUtils.isEmpty(key)) {
         this.listeners.put(key, listener);
      }
   }

   public final void notifyAndRemove(String key) {
      if (!TextUtils.isEmpty(key)) {
         // Removing before the call means a second notify for the same key finds nothing, so each
         // registration fires at most once.
         Listener listener = this.listeners.remove(key);
         if (listener != null) {
            listener.onResult(key);
         }
      }
   }
}
