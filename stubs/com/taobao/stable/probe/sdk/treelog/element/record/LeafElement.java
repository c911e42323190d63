// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): an event of a leaf node.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.treelog.enums.ElementType;

public class LeafElement extends BaseElement {
    public String bPoint;
    public String lPoint;
    public ElementType eType;

    @Override
    public String getID() {
        return super.getID() + "_" + bPoint + "_" + lPoint;
    }
}
