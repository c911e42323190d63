/*
 * Base for the parser's operators: apply consumes operands, canApply says whether enough are
 * present, and shortCircuit says whether the next operand can be skipped. The static helpers hold
 * the truth rules the operators share.
 */
package com.alibaba.android.ultron.engine.expr.op;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class ELOperator {

    /**
     * Stands in on the stack for a path that resolved to null, so operators still see an operand;
     * both truth helpers treat it as false.
     */
    public static Object placeholder = new Object();

    /**
     * Numbers are judged by intValue, so 0.5 is false. Strings match "true" or "false" ignoring
     * case, then are parsed as an integer, and otherwise are true when non-blank (" 0 " false,
     * "abc" true). Lists, arrays and maps are true when non-empty, and any other object is true.
     */
    public static boolean toBoolean(Object obj) {
        if (obj == null || obj == placeholder) {
            return false;
        }

        if (obj instanceof Number) {
            return (((Number)obj).intValue() != 0);
        }

        if (obj instanceof Boolean) {
            return ((Boolean) obj);
        }

        if (obj instanceof String) {
            String s = ((String) obj).trim();
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }


            try {
                int v = Integer.parseInt(s);
                return v != 0;
            } catch (Exception e) {
                // ignore
                return s.length() > 0;
            }
        }

        if (obj instanceof List) {
            return !((List) obj).isEmpty();
        }

        if (obj.getClass().isArray()) {
            try {
                return Array.getLength(obj) > 0;
            } catch (Exception e) {
                return false;
            }
        }

        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }

        return true;
    }

    /**
     * Mostly the opposite of toBoolean, but strings are not parsed as numbers, so "0" is not falsy
     * here.
     */
    protected boolean isFalsy(Object obj) {
        if (obj == null || obj == placeholder) {
            return true;
        }

        if (obj instanceof String) {
            String s = ((String) obj).trim();
            if ("true".equalsIgnoreCase(s)) {
                return false;
            }
            if ("false".equalsIgnoreCase(s)) {
                return true;
            }

            return s.length() == 0;
        }

        if (obj instanceof Number) {
            return (((Number)obj).intValue() == 0);
        }

        if (obj instanceof Boolean) {
            return !((Boolean) obj);
        }

        if (obj instanceof List) {
            return ((List) obj).isEmpty();
        }

        if (obj.getClass().isArray()) {
            try {
                return Array.getLength(obj) <= 0;
            } catch (Exception e) {
                return false;
            }
        }

        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }

        return false;
    }

    /**
     * 应用
     * @param dataStack
     * @return 应用后的栈，返回 null 表示需要删除
     */
    public abstract Stack apply(Stack dataStack);

    /**
     * 是否短路，短路时跳过下一个操作数
     */
    public abstract boolean shortCircuit(Stack dataStack);

    /**
     * 是否可以apply
     */
    public abstract boolean canApply(Stack dataStack);
}
