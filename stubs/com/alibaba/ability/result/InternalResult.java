// Stand-in for the maker's ability framework (com.alibaba.ability.result): a result the framework itself sends, by code (99: the callback was released).
package com.alibaba.ability.result;

public class InternalResult extends ExecuteResult {
    private final int code;

    public InternalResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
