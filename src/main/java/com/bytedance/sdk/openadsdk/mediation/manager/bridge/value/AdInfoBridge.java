/*
 * Publishes one ad's details (slot, creative, text, media URLs, price, links, source, extras, bid
 * token and request id) as a keyed value set for the bridge protocol. values() pairs each key,
 * 271006 through 271020 plus 271051, with a ValueGetter that calls the matching abstract getter,
 * then caches the finished set. call() answers no ids and returns null for all of them, so data
 * leaves only through values().
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge.value;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.fx.fx.fx.fx.gs;

import java.util.Map;

public abstract class AdInfoBridge implements Bridge {
    /**
     * Holds the set from the first values() call; once non-null it is returned as is, so the
     * getters are registered only once per instance.
     */
    private ValueSet cachedValues;

    public abstract String getSlotId();

    public abstract String getCreativeId();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract String getVideoUrl();

    public abstract String getPackageName();

    public abstract int getPrice();

    public abstract String getCurrency();

    public abstract String getCategory();

    public abstract String getLandingUrl();

    public abstract String getDeepLink();

    public abstract String getAdSource();

    public abstract Map<String, String> getExtras();

    public abstract String getBidToken();

    public abstract String getRequestId();

    @Override
    public <T> T call(int i, ValueSet values, Class<T> returnType) {
        return null;
    }

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        gs bridgeValues = gs.a();
        // Each getter calls its abstract method only when get() is invoked rather than reading it
        // here, so the value comes from the subclass's state at that time.
        bridgeValues.h(271006, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                // Extras go out as the Map the subclass returns, null included, with nothing
                // copied or filtered here.
                return getExtras();
            }
        });
        bridgeValues.h(271007, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getPackageName();
            }
        });
        bridgeValues.h(271008, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getDescription();
            }
        });
        bridgeValues.h(271009, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getCreativeId();
            }
        });
        bridgeValues.h(271010, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getImageUrl();
            }
        });
        bridgeValues.h(271011, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getVideoUrl();
            }
        });
        // getPrice() returns an int, which get() boxes to an Integer because it must return
        // Object.
        bridgeValues.h(271012, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getPrice();
            }
        });
        bridgeValues.h(271013, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getTitle();
            }
        });
        bridgeValues.h(271014, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getCurrency();
            }
        });
        bridgeValues.h(271015, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getSlotId();
            }
        });
        bridgeValues.h(271016, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getCategory();
            }
        });
        bridgeValues.h(271017, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getLandingUrl();
            }
        });
        bridgeValues.h(271018, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getDeepLink();
            }
        });
        bridgeValues.h(271019, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getAdSource();
            }
        });
        bridgeValues.h(271020, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getBidToken();
            }
        });
        // The request id sits at 271051, apart from the consecutive run 271006 to 271020 that the
        // other fifteen getters occupy.
        bridgeValues.h(271051, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getRequestId();
            }
        });
        // The set is stored before it is returned, so a second values() call skips all sixteen
        // registrations.
        return cachedValues = bridgeValues.m();
    }
}
