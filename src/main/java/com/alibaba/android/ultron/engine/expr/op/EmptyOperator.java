/*
 * Prefix unary test that replaces its operand with the isFalsy Boolean; "empty ${a}" is true when
 * a is missing, "" or an empty list.
 */
package com.alibaba.android.ultron.engine.expr.op;

import java.util.Stack;

public class EmptyOperator extends ELOperator {
    @Override
    public Stack apply(Stack dataStack) {
        Object tmp = dataStack.pop();
        dataStack.push(isFalsy(tmp));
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
