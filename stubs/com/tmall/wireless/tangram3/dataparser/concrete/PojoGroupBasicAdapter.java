// Stand-in for PojoGroupBasicAdapter from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

import com.tmall.wireless.tangram3.core.adapter.GroupBasicAdapter;

/** The layout engine's adapter for cards parsed from JSON. */
public class PojoGroupBasicAdapter extends GroupBasicAdapter {
}
