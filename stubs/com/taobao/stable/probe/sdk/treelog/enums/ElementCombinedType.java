// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.enums): the stage a combined element has reached; the code orders them.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum ElementCombinedType {
    Start(0), Procedure(1), End(2);

    public final int code;

    ElementCombinedType(int code) {
        this.code = code;
    }
}
