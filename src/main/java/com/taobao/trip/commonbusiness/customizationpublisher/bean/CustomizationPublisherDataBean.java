package com.taobao.trip.commonbusiness.customizationpublisher.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CustomizationPublisherDataBean implements Serializable {

    public static class DataBean implements Serializable {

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
