// Stand-in for AURARenderComponentData from the maker's SDK (com.alibaba.android.aura.datamodel.render): only the members the app calls.
package com.alibaba.android.aura.datamodel.render;

public class AURARenderComponentData {
    public java.util.Map<String, Object> fields;
    public AURARenderComponentLayout layout;
}
