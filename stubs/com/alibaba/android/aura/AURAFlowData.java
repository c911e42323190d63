// Stand-in for AURAFlowData from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

public class AURAFlowData {
}
