// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.enums): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.enums;

public class NodeType {
    public static Object Root;
}
