// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.ui (com.taobao.android.weex_framework.ui): marks the setter of a node attribute by its name, and whether setting it re-lays the node out.
package com.taobao.android.weex_framework.ui;

public @interface MUSNodeProp {
    String name();

    boolean refresh() default false;
}
