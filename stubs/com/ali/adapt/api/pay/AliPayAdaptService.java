// Stand-in for AliPayAdaptService from the maker's SDK (com.ali.adapt.api.pay): only the members the app calls.
package com.ali.adapt.api.pay;

public interface AliPayAdaptService {
    void boot(com.ali.adapt.api.pay.AliPayOrder aliOrder, com.ali.adapt.api.pay.AliPayResultListener callback);
    void boot(String payToken, com.ali.adapt.api.pay.AliPayResultListener callback);
}
