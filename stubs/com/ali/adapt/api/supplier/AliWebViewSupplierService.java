// Stand-in for AliWebViewSupplierService from the maker's SDK (com.ali.adapt.api.supplier): only the members the app calls.
package com.ali.adapt.api.supplier;

public interface AliWebViewSupplierService {
    Object get(android.content.Context context);
}
