// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.node;

public class ServiceNode {

    public static class ServicePrice {
        public String serviceId;
        public java.util.List<SubServicePrice> subServicePrices;


        public static class SubServicePrice {
            public String uniqueId;
        }
    }

    public static class ServiceItem {

        public static class SubServiceItem {
            public String id;
        }
    }
}
