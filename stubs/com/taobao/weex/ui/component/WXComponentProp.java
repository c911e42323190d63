// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.component): marks the setter of a component attribute by its name.
package com.taobao.weex.ui.component;

public @interface WXComponentProp {
    String name();
}
