// Stand-in for AliLocationCallback from the maker's SDK (com.ali.adapt.api.location): only the members the app calls.
package com.ali.adapt.api.location;

public interface AliLocationCallback {
}
