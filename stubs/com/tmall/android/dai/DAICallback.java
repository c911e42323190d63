// Stand-in for DAICallback from the maker's SDK (com.tmall.android.dai): only the members the app calls.
package com.tmall.android.dai;

public interface DAICallback {
}
