/*
 * Builds the JSON object for an insert-screen strategy by hand instead of through annotations, so
 * an unset trigger type can be left out.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

public final class TkInsertScreenStrategy extends BaseJsonModel {

    public int triggerType = -1;
    public int insertScreenAutoShow;

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils2.putValue(json, "insertScreenAdShowStrategy", 0);
        JsonUtils2.putValue(json, "isAutoShow", this.insertScreenAutoShow);
        // -1 means no trigger type was set
        if (triggerType != -1) {
            JsonUtils2.putValue(json, "triggerType", triggerType);
        }
        return json;
    }
}
