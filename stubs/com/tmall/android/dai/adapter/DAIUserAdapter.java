// Stand-in for DAIUserAdapter from the maker's SDK (com.tmall.android.dai.adapter): only the members the app calls.
package com.tmall.android.dai.adapter;

public interface DAIUserAdapter {
}
