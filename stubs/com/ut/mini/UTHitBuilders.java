// Stand-in for the UT analytics SDK (com.ut.mini): builders of the event maps a tracker sends.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder collects string fields in one map, and build returns a copy, so a later setter
 * leaves a map already handed out unchanged. A null key is dropped, while a null value is stored.
 */
public class UTHitBuilders {
    public static class UTHitBuilder {
        public static final String FIELD_PAGE = "PAGE";
        public static final String FIELD_EVENT_ID = "EVENTID";
        public static final String FIELD_ARG1 = "ARG1";
        public static final String FIELD_ARG2 = "ARG2";
        public static final String FIELD_ARG3 = "ARG3";

        protected final Map<String, String> fields = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        /** The trackers hand in raw maps whose values may be any object (a dialog's text); each is kept as text. */
        public UTHitBuilder setProperties(Map<String, ?> properties) {
            if (properties != null) {
                for (Map.Entry<String, ?> entry : properties.entrySet()) {
                    setProperty(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            fields.put(FIELD_EVENT_ID, "19999");
            fields.put(FIELD_ARG1, eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            fields.put(FIELD_PAGE, page);
            return this;
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            this(null, controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            fields.put(FIELD_EVENT_ID, "2101");
            fields.put(FIELD_PAGE, pageName);
            fields.put(FIELD_ARG1, controlName);
        }
    }
}
