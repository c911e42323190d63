/*
 * Maps operator keywords to ELOperator instances for the parser. Lookup trims and lower-cases with
 * Locale.ROOT, so "AND" or "deleteIfNull" match, and an unknown word gives null, which the parser
 * treats as data.
 */
package com.alibaba.android.ultron.engine.expr;

import android.text.TextUtils;

import com.alibaba.android.ultron.engine.expr.op.AndOperator;
import com.alibaba.android.ultron.engine.expr.op.DeleteIfNullOperator;
import com.alibaba.android.ultron.engine.expr.op.ELOperator;
import com.alibaba.android.ultron.engine.expr.op.EmptyOperator;
import com.alibaba.android.ultron.engine.expr.op.NotOperator;
import com.alibaba.android.ultron.engine.expr.op.OrOperator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OperatorFactory {
    /**
     * Each keyword has one instance, created once and shared by every lookup.
     */
    private static Map<String, ELOperator> operators = new HashMap<>(4);
    static {
        operators.put("empty", new EmptyOperator());
        operators.put("not", new NotOperator());
        operators.put("and", new AndOperator());
        operators.put("or", new OrOperator());
        operators.put("deleteifnull", new DeleteIfNullOperator());
    }

    public static ELOperator getOperator(String op) {
        if (TextUtils.isEmpty(op)) {
            return null;
        }

        return operators.get(op.trim().toLowerCase(Locale.ROOT));
    }
}
