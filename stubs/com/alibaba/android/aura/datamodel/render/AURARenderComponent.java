// Stand-in for AURARenderComponent from the maker's SDK (com.alibaba.android.aura.datamodel.render): only the members the app calls.
package com.alibaba.android.aura.datamodel.render;

public class AURARenderComponent {
    public String key;
    public com.alibaba.android.aura.datamodel.render.AURARenderComponentData data;
    public java.util.List<com.alibaba.android.aura.datamodel.render.AURARenderComponent> children;
    public AURARenderComponent parent;
    public boolean isRenderAbleLeaf() {
        return false;
    }
}
