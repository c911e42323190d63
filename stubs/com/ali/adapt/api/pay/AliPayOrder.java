// Stand-in for AliPayOrder from the maker's SDK (com.ali.adapt.api.pay): only the members the app calls.
package com.ali.adapt.api.pay;

public class AliPayOrder {
    public String getOrderNo() {
        return null;
    }
    public Object getOrderToken() {
        return null;
    }
    public String getCallbackUrl() {
        return null;
    }
}
