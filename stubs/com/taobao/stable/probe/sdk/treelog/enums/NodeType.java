// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.enums): the levels of the probe's node tree.
package com.taobao.stable.probe.sdk.treelog.enums;

public enum NodeType {
    Root, Branch, Leaf
}
