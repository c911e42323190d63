/*
 * Prefix unary operator: "deleteIfNull ${a}" makes the whole expression null when a is falsy, and
 * otherwise keeps the operand.
 */
package com.alibaba.android.ultron.engine.expr.op;

import java.util.Stack;

public class DeleteIfNullOperator extends ELOperator {
    @Override
    public Stack apply(Stack dataStack) {
        Object tmp = dataStack.pop();
        // isFalsy keeps "0", while a missing path, "", false, 0 or an empty collection deletes.
        if (isFalsy(tmp)) {
            return null;
        }
        dataStack.push(tmp);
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
