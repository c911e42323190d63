/*
 * Binary logical or, used infix like and, which replaces both operands with a Boolean through
 * toBoolean.
 */
package com.alibaba.android.ultron.engine.expr.op;

import java.util.Stack;

public class OrOperator extends ELOperator {
    @Override
    public Stack apply(Stack dataStack) {
        Object d1 = dataStack.pop();
        Object d2 = dataStack.pop();

        dataStack.push(toBoolean(d1) || toBoolean(d2));
        return dataStack;
    }

    @Override
    public boolean shortCircuit(Stack dataStack) {
        // A truthy left operand fixes the result, so the parser skips the right operand.
        return toBoolean(dataStack.peek()) ? true : false;
    }

    @Override
    public boolean canApply(Stack dataStack) {
        return !(dataStack == null || dataStack.size() < 2);
    }
}
