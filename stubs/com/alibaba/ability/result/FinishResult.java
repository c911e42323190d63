// Stand-in for FinishResult from the maker's SDK (com.alibaba.ability.result): only the members the app calls.
package com.alibaba.ability.result;

public class FinishResult extends ExecuteResult {
    public Object c() {
        return null;
    }
    public Object a() {
        return null;
    }
}
