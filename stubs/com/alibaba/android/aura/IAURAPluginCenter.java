// Stand-in for IAURAPluginCenter from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

public interface IAURAPluginCenter {
}
