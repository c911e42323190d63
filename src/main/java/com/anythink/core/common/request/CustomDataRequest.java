/*
 * Request that sends the inherited app JSON, minus any m_data entry, to a fixed custom-data
 * address. On reply it returns the JSON response with the request's custom data attached under
 * sdk_custom. Failures are ignored.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigHelper2;
import com.anythink.core.common.callback.ConfigConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDataRequest extends AppRequest {
    protected CustomDataRequest() {
        super(null, null);
    }

    @Override // com.anythink.core.common.request.AppRequest, com.anythink.core.common.request.BaseRequest
    protected final Object parseResponse(Object response) {
        try {
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                // Without custom data the response is returned unchanged; any other response type,
                // or an exception while wrapping customData, yields null.
                if (this.customData != null) {
                    json.put("sdk_custom", new JSONObject(this.customData));
                    return json;
                }
                return json;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override // com.anythink.core.common.request.AppRequest, com.anythink.core.common.request.BaseRequest
    protected final String getUrl() {
        // The address is a fixed constant, independent of the ConfigHelper2 instance.
        ConfigHelper2.getInstance();
        return ConfigConstants.Api.CUSTOM_DATA_URL;
    }

    @Override // com.anythink.core.common.request.AppRequest, com.anythink.core.common.request.BaseRequest
    protected final void onFailure(AdError adError) {
    }

    @Override // com.anythink.core.common.request.AppRequest, com.anythink.core.common.request.BaseRequest
    protected final JSONObject buildJson() {
        JSONObject buildJson = super.buildJson();
        try {
            // With org.json, putting a null value removes the key, so this strips any m_data the
            // parent body added.
            buildJson.put("m_data", (Object) null);
        } catch (JSONException e) {
        }
        return buildJson;
    }
}
