package com.taobao.trip.commonbusiness.customizationpublisher.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CustomizationPublisherDataBean implements Serializable {

    public static class DataBean implements Serializable {

        /** One block of the page: its type names the plugin that shows it. */
        public static class ComponentsBean implements Serializable {

            private String type;
            private Map<String, Object> value;
            private String placeholder;
            private String min;
            private String max;
            private String editable;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /** The block's preset content, e.g. "content" the text of a note edited again. */
            public Map<String, Object> getValue() {
                return value;
            }

            public void setValue(Map<String, Object> value) {
                this.value = value;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            /** The least length of the text, as a number in text. */
            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            /** The greatest length of the text, as a number in text. */
            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }

            /** "false" when the block may not be changed (a note edited again). */
            public String getEditable() {
                return editable;
            }

            public void setEditable(String editable) {
                this.editable = editable;
            }
        }

        public static class ContentBean implements Serializable {
        }

        public static class DirectActivity implements Serializable {
        }

        public static class CouponInfo implements Serializable {
        }

        public static class ManualActivity implements Serializable {
        }
    }
}
