// Stand-in for AURAPluginContainerNodeModel from the maker's SDK (com.alibaba.android.aura.nodemodel): only the members the app calls.
package com.alibaba.android.aura.nodemodel;

public class AURAPluginContainerNodeModel {
}
