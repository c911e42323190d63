package com.zenvelix.android.performance.util;

import android.text.TextUtils;

/**
 * Evaluates a config's data filter against an object. An expression is a path of names and
 * indexes joined by dots ("data.items.0.soldOut"), which gives the value found there, or such a
 * path compared with a literal by "==" or "!=" ("data.status == 'closed'"), which gives a Boolean.
 * Literals are quoted strings, numbers, true, false and null.
 */
public class Expression {

    public static Object getValue(Object root, String expression) {
        if (root == null || TextUtils.isEmpty(expression)) {
            return null;
        }
        int equal = expression.indexOf("==");
        int notEqual = expression.indexOf("!=");
        if (equal < 0 && notEqual < 0) {
            return resolvePath(root, expression.trim());
        }
        boolean negate = notEqual >= 0 && (equal < 0 || notEqual < equal);
        int at = negate ? notEqual : equal;
        Object left = resolvePath(root, expression.substring(0, at).trim());
        Object right = literal(expression.substring(at + 2).trim());
        boolean same = left == null ? right == null : right != null && String.valueOf(left).equals(String.valueOf(right));
        return negate != same;
    }

    private static Object resolvePath(Object root, String path) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = ValueResolverFactory.getValue(value, part);
            if (value == null) {
                return null;
            }
        }
        return value;
    }

    private static Object literal(String text) {
        if ("null".equals(text)) {
            return null;
        }
        if (text.length() >= 2 && (text.startsWith("'") && text.endsWith("'") || text.startsWith("\"") && text.endsWith("\""))) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
