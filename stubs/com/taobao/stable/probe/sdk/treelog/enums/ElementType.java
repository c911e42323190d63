// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.enums): whether an element is recorded on its own or as part of a combined one.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum ElementType {
    Independent, Combined
}
