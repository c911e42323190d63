/*
 * Routes a resolved request to a Handler registered under a string key, which RequestContext
 * supplies as the host parsed from a step's scheme. When the context's operation is a RequestTask,
 * dispatch first moves entries from a SharedCache bucket into the context's extras. It may then
 * swap in a fresh handler instance and fill its annotated fields from params and extras by
 * reflection. Finally it calls matches on the handler as a ParamMatcher or ContextMatcher. One
 * process-wide instance holds the registry, so handlers must be registered before the contexts
 * that need them resolve.
 */
package com.bytedance.sdk.component.event;

import android.text.TextUtils;

import com.bytedance.sdk.component.flow.annotation.ComponentField;
import com.bytedance.sdk.component.flow.annotation.ComponentKeep;
import com.bytedance.sdk.component.cache.SharedCache;
import com.bytedance.sdk.component.reflect.FieldInjector;
import com.bytedance.sdk.component.flow.callback.DispatchCallback;
import com.bytedance.sdk.component.event2.Operation;
import com.bytedance.sdk.component.request.RequestContext;
import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.flow.request.rule.ContextMatcher;
import com.bytedance.sdk.component.flow.request.rule.Handler;
import com.bytedance.sdk.component.flow.request.rule.ParamMatcher;
import com.bytedance.sdk.component.singleton.SingletonImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EventDispatcher {
    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance never sees a
     * partly constructed dispatcher.
     */
    private static volatile EventDispatcher instance;
    /**
     * Key to handler; a later register call with the same key replaces the earlier handler.
     */
    private Map<String, Handler> handlers = new HashMap();

    private EventDispatcher() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static EventDispatcher getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (EventDispatcher.class) {
            if (instance != null) {
                return instance;
            }
            instance = new EventDispatcher();
            return instance;
        }
    }

    public void register(String str, Handler handler) {
        this.handlers.put(str, handler);
    }

    /**
     * An unknown key returns without doing anything, so no handler runs and no matcher is called.
     */
    public void dispatch(String str, RequestContext requestContext, DispatchCallback callback) {
        Handler handler = this.handlers.get(str);
        if (handler == null) {
            return;
        }
        // extras is the context's state map itself, mutated in place; RequestTask passes one map
        // to every step of a flow, so the merged cache entries stay visible to later steps.
        Map<String, Object> extras = requestContext.getExtras();
        Operation operation = requestContext.getOperation();
        if (operation instanceof RequestTask) {
            // The cache bucket is keyed by the operation's hashCode as a string, and clearing it
            // after the merge means each entry is handed over only once.
            Map<String, Object> cache = SharedCache.getInstance().getCache(String.valueOf(operation.hashCode()));
            extras.putAll(cache);
            cache.clear();
            // Throws NullPointerException and aborts the dispatch if the singleton is unavailable.
            Objects.requireNonNull(SingletonImpl.getInstance());
            // Any reflective failure is swallowed and the registered handler is kept.
            try {
                Class cls = handler.getClass();
                // Handlers not scoped as singletons get a fresh instance per dispatch.
                if (cls.isAnnotationPresent(ComponentKeep.class)
                        && !"SINGLETON".equals(((ComponentKeep) cls.getAnnotation(ComponentKeep.class)).scope())) {
                    handler = (Handler) cls.newInstance();
                }
            } catch (Throwable th) {
            }
            // Extras are added after params, so on a shared key the extras value wins for field
            // injection.
            Map<String, Object> values = new HashMap<>();
            Map<String, Object> params = requestContext.getParams();
            values.putAll(params);
            values.putAll(extras);
            if (handler != null) {
                Class cls2 = handler.getClass();
                if (cls2.isAnnotationPresent(ComponentKeep.class)) {
                    ArrayList<Field> fieldList = new ArrayList<>();
                    // Collects declared fields from the handler class up through its superclasses,
                    // stopping before Object, so inherited annotated fields are filled too.
                    for (Class cls = cls2; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                        fieldList.addAll(new ArrayList<>(Arrays.asList(cls.getDeclaredFields())));
                    }
                    for (Field field : fieldList.toArray(new Field[fieldList.size()])) {
                        if (field != null) {
                            if (field.isAnnotationPresent(ComponentField.class)) {
                                ComponentField componentField = field.getAnnotation(ComponentField.class);
                                if (componentField != null) {
                                    field.setAccessible(true);
                                    // A non-empty explicit name in the annotation is used as the
                                    // key unchanged.
                                    String key = componentField.name();
                                    if (TextUtils.isEmpty(key)) {
                                        // Derive a snake_case key from the field name without its first character.
                                        key = field.getName();
                                        if (TextUtils.isEmpty(key)) {
                                            key = "";
                                        } else {
                                            // Example: a field named mUserId becomes UserId, then
                                            // user_id, since no underscore precedes the first
                                            // uppercase letter.
                                            key = key.substring(1);
                                            if (TextUtils.isEmpty(key)) {
                                                key = "";
                                            } else {
                                                try {
                                                    StringBuilder stringBuilder = new StringBuilder();
                                                    int length = key.length();
                                                    for (int i = 0; i < length; i++) {
                                                        int charAt = key.charAt(i);
                                                        // Range 65 to 90 is ASCII A to Z; adding 32 gives
                                                        // the lowercase letter.
                                                        if (charAt >= 65 && charAt <= 90) {
                                                            if (stringBuilder.length() > 0) {
                                                                stringBuilder.append('_');
                                                            }
                                                            stringBuilder.append((char) (charAt + 32));
                                                        } else {
                                                            stringBuilder.append((char) charAt);
                                                        }
                                                    }
                                                    key = stringBuilder.toString();
                                                } catch (Throwable th2) {
                                                    key = "";
                                                }
                                            }
                                        }
                                    }
                                    // Fields whose derived key ends up empty are skipped rather
                                    // than injected.
                                    if (!TextUtils.isEmpty(key)) {
                                        // Passes the handler, the merged values, the field and its
                                        // key to FieldInjector.
                                        FieldInjector.injectField(handler, values, field, key);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs for every found handler, including dispatches whose operation is not a RequestTask
        // and so skipped the cache merge and injection; ParamMatcher is tried before
        // ContextMatcher, and the return value of matches is ignored.
        if (handler instanceof ParamMatcher) {
            ((ParamMatcher) handler).matches(requestContext.getParams(), requestContext.getExtras(), requestContext);
        } else if (handler instanceof ContextMatcher) {
            ((ContextMatcher) handler).matches(requestContext.getParams(), requestContext.getExtras(), requestContext);
        }
    }
}
