// Stand-in for AliShareCallback from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

public interface AliShareCallback {
}
