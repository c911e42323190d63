// Stand-in for NativeCallContext from the maker's SDK (com.alibaba.ariver.engine.api.bridge.model): only the members the app calls.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/** One call from a page to native code: the page (node), the method's name, its parameters and an id. */
public class NativeCallContext {
    private static final AtomicLong ID = new AtomicLong();

    public final Object node;
    public final String name;
    public final JSONObject params;
    public final String id;

    private NativeCallContext(Builder builder) {
        this.node = builder.node;
        this.name = builder.name;
        this.params = builder.params;
        this.id = builder.id;
    }

    /** A number no earlier call of this process got. */
    public static long generateUniqueId() {
        return ID.incrementAndGet();
    }

    public static class Builder {
        private Object node;
        private String name;
        private JSONObject params;
        private String id;

        public Builder node(Object node) {
            this.node = node;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public NativeCallContext build() {
            return new NativeCallContext(this);
        }
    }
}
