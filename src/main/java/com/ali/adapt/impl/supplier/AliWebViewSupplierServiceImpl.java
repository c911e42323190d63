/*
 * Supplies a new AliWebView for the given context on every call.
 */
package com.ali.adapt.impl.supplier;

import android.content.Context;

import com.ali.adapt.api.supplier.AliWebViewSupplierService;

public class AliWebViewSupplierServiceImpl implements AliWebViewSupplierService {
    @Override
    public Object get(Context context) {
        return new AliWebView(context);
    }
}
