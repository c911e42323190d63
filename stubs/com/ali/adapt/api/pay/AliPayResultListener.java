// Stand-in for AliPayResultListener from the maker's SDK (com.ali.adapt.api.pay): only the members the app calls.
package com.ali.adapt.api.pay;

public interface AliPayResultListener {
}
