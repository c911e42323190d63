// Stand-in for AURARenderComponentLayout from the maker's SDK (com.alibaba.android.aura.datamodel.render): only the members the app calls.
package com.alibaba.android.aura.datamodel.render;

public class AURARenderComponentLayout {
    public Object type;
}
