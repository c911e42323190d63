// Stand-in for the event model of the maker's AURA SDK (com.alibaba.android.aura.service.event): only the members the app calls.
package com.alibaba.android.aura.service.event;

import com.alibaba.fastjson.JSONObject;

public class AURAEventModel {
    private final JSONObject eventFields = new JSONObject();

    // the event's fields
    public JSONObject c() {
        return eventFields;
    }
}
