/*
 * Prefix unary negation through toBoolean; unlike empty, it treats the string "0" as false and so
 * turns it into true.
 */
package com.alibaba.android.ultron.engine.expr.op;

import java.util.Stack;

public class NotOperator extends ELOperator {

    @Override
    public Stack apply(Stack dataStack) {
        dataStack.push(!toBoolean(dataStack.pop()));
        return dataStack;
    }

    @Override
    public boolean canApply(Stack dataStack) {
        return !(dataStack == null || dataStack.size() < 1);

    }

    @Override
    public boolean shortCircuit(Stack dataStack) {
        return false;
    }
}
