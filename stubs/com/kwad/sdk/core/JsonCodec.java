// Stand-in for com.kwad.sdk.core.JsonCodec of the Kuaishou ad SDK (not served): the (de)serializer of one model class.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonCodec {
    JSONObject toJson(JsonModel model, JSONObject json);

    void fromJson(JsonModel model, JSONObject json);
}
