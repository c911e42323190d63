// Stand-in for the fastjson library (com.alibaba.fastjson): parser options as bit masks.
package com.alibaba.fastjson.parser;

public enum Feature {
    UseBigDecimal;

    public final int mask;

    Feature() {
        mask = 1 << ordinal();
    }
}
