/*
 * Answers SparseArray requests by the int code stored under key -99999987. It is a singleton that
 * owns one ActivityTracker, so the foreground state and the listener installed by code 9 are
 * shared by every caller. Codes 4 to 8 and code 10 reach functions from an optional BridgeProvider
 * set through setBridge, and they yield null before it is set. getLifecycleCallbacks hands out the
 * tracker so it can be registered with the Application.
 */
package com.bytedance.sdk.openadsdk.lifecycle;

import android.app.Application;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import java.util.function.Function;

public final class BridgeRouter implements Function {

    /**
     * Double-checked locking. Because the field is volatile, a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private static volatile BridgeRouter instance;

    private ActivityTracker lifecycle;

    private BridgeProvider bridge;

    private BridgeRouter() {
        lifecycle = new ActivityTracker();
    }

    public static BridgeRouter getInstance() {
        if (instance == null) {
            synchronized (BridgeRouter.class) {
                if (instance == null) {
                    instance = new BridgeRouter();
                }
            }
        }

        return instance;
    }

    @Override
    public Object apply(Object arguments) {
        return this.dispatch((SparseArray<Object>) arguments);
    }

    public Object dispatch(SparseArray<Object> values) {
        // Unboxing cast: a missing key or a non-Integer value throws here instead of reaching
        // default.
        int vk = (int) values.get(-99999987);
        switch (vk) {
            case -99999986: {
                SparseArray<Object> ret = new SparseArray<>();
                // Code -99999986 is answered with a new array holding 5 under key 10000.
                ret.put(10000, 5);
                return ret;
            }
            case 2: {
                return lifecycle.isInForeground();
            }
            case 3: {
                return TTAppContextHolder.getContext();
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                if (bridge != null) {
                    // All five codes go to the same function, number 4, with the whole request, so
                    // that function must tell them apart itself.
                    Function<SparseArray<Object>, Object> function = bridge.getFunction(4);
                    if (function != null) {
                        return function.apply(values);
                    }
                }
                // With no provider or no function, the break leads to the null return below.
                break;
            }
            case 9: {
                Object callback = values.get(0);
                // A non-Function value leaves the current listener in place. A Function replaces
                // any earlier listener.
                if (callback instanceof Function<?, ?>) {
                    //noinspection unchecked
                    Function<SparseArray<Object>, Object> func = (Function<SparseArray<Object>, Object>) callback;
                    LifecycleForwarder forwarder = new LifecycleForwarder(func);
                    lifecycle.setListener(new ActivityTracker.ForegroundListener() {
                        @Override
                        public void onForeground() {
                            forwarder.onForeground();
                        }

                        @Override
                        public void onBackground() {
                            forwarder.onBackground();
                        }
                    });
                }
                break;
            }
            case 10: {
                if (bridge == null) {
                    return null;
                }
                // values.get(0) must be an Integer, because a null there fails when it is unboxed.
                return bridge.getFunction((Integer) values.get(0));
            }
            default:
                break;
        }

        return null;
    }

    public void setBridge(BridgeProvider bridge) {
        this.bridge = bridge;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycle;
    }
}
