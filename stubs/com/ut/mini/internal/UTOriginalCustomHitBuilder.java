// Stand-in for the UT analytics SDK (com.ut.mini): an event map built from page, event id, three arguments and properties.
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;
import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        fields.put(FIELD_PAGE, page);
        fields.put(FIELD_EVENT_ID, String.valueOf(eventId));
        fields.put(FIELD_ARG1, arg1);
        fields.put(FIELD_ARG2, arg2);
        fields.put(FIELD_ARG3, arg3);
        setProperties(properties);
    }
}
