/*
 * Collects request parameters in a Builder and sends them as one message on the fusion bus to the
 * "networkService" service with the "mtop_normal_sign" actor. Each Builder setter writes one key
 * into a single shared JSONObject, and build() hands that same object to the Prefetcher, so
 * Builder calls made after build() still change what a later prefetch() sends. prefetch() may be
 * called any number of times and sends the current parameters each time.
 */
package mivevan.android.mtop.prefetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class Prefetcher {

    JSONObject params;

    Prefetcher(JSONObject params) {
        this.params = params;
    }

    public void prefetch() {
        // build() always passes a non-null object, so this guard only matters for a Prefetcher
        // made directly through the constructor.
        if (params == null) return;
        UniApi.getLogger().d("mtop.MtopPrefetch", "native prefetcher prefetch");
        FusionMessage message = new FusionMessage();
        message.setService("networkService");
        message.setActor("mtop_normal_sign");
        message.setParams(params);
        FusionBus.getInstance(null).sendMessage(message);
    }

    public static class Builder {

        private JSONObject params = new JSONObject();

        public Builder putData(@NonNull String name, @NonNull Object data) {
            // The nested "data" object is created on first use; only this method writes "data", so
            // the cast below always sees a JSONObject, and a repeated name overwrites the earlier
            // value.
            Object oldData = params.get("data");
            if (oldData == null) {
                params.put("data", oldData = new JSONObject());
            }
            ((Map) oldData).put(name, data);
            return this;
        }

        public Builder setApi(@NonNull String api) {
            params.put("api", api);
            return this;
        }

        public Builder setVersion(@NonNull String v) {
            params.put("v", v);
            return this;
        }

        public Builder setCache(boolean setCache) {
            params.put("setCache", setCache);
            return this;
        }

        public Builder setExpires(long expires) {
            params.put("expires", expires);
            return this;
        }

        public Builder setPrefetchKeys(@NonNull String... keys) {
            // Only an explicitly passed null array reaches this branch; it logs and leaves any
            // earlier "prefetch" array in place, while a non-null call replaces it.
            if (keys == null) {
                UniApi.getLogger().d("mtop.MtopPrefetch", "native prefetcher keys: null");
                return this;
            }
            JSONArray a = new JSONArray();
            for (String key : keys) {
                a.add(key);
            }
            UniApi.getLogger().d("mtop.MtopPrefetch", "native prefetcher keys: " + TextUtils.join(",", keys));
            params.put("prefetch", a);
            return this;
        }

        public Builder setForce(boolean force) {
            params.put("force", force);
            return this;
        }

        public Prefetcher build() {
            return new Prefetcher(params);
        }
    }

}
