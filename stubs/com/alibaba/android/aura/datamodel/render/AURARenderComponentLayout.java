// Stand-in for AURARenderComponentLayout from the maker's SDK (com.alibaba.android.aura.datamodel.render): only the members the app calls.
package com.alibaba.android.aura.datamodel.render;

/** How a rendered component is laid out: its kind (for example "sticky"). */
public class AURARenderComponentLayout {
    public String type;
}
