// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): an event of a root node, marking a page lifecycle stage.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.treelog.enums.LifecycleType;

public class RootElement extends BaseElement {
    public LifecycleType lifecycleType;
    public boolean repeate;
}
