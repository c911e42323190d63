// Stand-in for the tixel drawing model (com.taobao.tixel.dom.impl): a node of the drawing tree and its children.
package com.taobao.tixel.dom.impl;

import java.util.ArrayList;
import java.util.List;

public class DefaultNode {
    private final List<DefaultNode> childNodes = new ArrayList<>();

    public List<DefaultNode> getChildNodes() {
        return childNodes;
    }

    public void appendChild(DefaultNode child) {
        childNodes.add(child);
    }
}
