// Stand-in for com.cmic.promopush.bean.PromoContentBean of the China Mobile one-click login SDK (not served): one promotion item, kept as the JSON object it was built from.
package com.cmic.promopush.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoContentBean {
    private final JSONObject json;

    public PromoContentBean(JSONObject json) { this.json = json != null ? json : new JSONObject(); }

    public String getAdUrl() { return json.optString("adUrl"); }
    public boolean isWindow() { return json.optBoolean("isWindow"); }
    public String getCreativeType() { return json.optString("creativeType"); }
    public String getContactId() { return json.optString("contactId"); }
    public String getJsonString() { return json.toString(); }

    public void setEventReachState(String state) {
        try {
            json.put("eventReachState", state);
        } catch (JSONException ignored) {
        }
    }
}
