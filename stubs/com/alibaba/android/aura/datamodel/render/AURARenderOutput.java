// Stand-in for AURARenderOutput from the maker's SDK (com.alibaba.android.aura.datamodel.render): only the members the app calls.
package com.alibaba.android.aura.datamodel.render;

public class AURARenderOutput {
    public android.view.View getView() {
        return null;
    }
}
