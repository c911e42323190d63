// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.enums): the page lifecycle stage a root element records.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum LifecycleType {
    Enter, Foreground, Backstage, Exit
}
