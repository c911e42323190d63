/*
 * Exercises the two static entry points of FastExpressionParser against the fixed DATA JSON.
 * evaluateExpression(context, data, text) returns the raw value for a lone ${path}, interpolated
 * text when paths sit inside other text, and "true" or "false" text for operators.
 * evaluateCondition(text, data) reduces the same evaluation to a boolean. A non-null context is
 * searched first, and DATA answers for any keys the context lacks.
 */
package com.alibaba.android.ultron.engine.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ${path} expressions in page templates: value lookup, text interpolation, operators, conditions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastExpressionParserTest {

    /**
     * Holds a number, a list of objects for index lookup, two booleans and a nested user name; the
     * paths below rely on these exact values.
     */
    private static final JSONObject DATA = JSON.parseObject(
            "{\"a\":{\"b\":5,\"list\":[{\"name\":\"x\"},{\"name\":\"y\"}]},\"on\":true,\"off\":false,\"user\":{\"name\":\"Tom\"}}");

    @Test
    public void lonePathReturnsRawValueContextFirst() {
        assertEquals(5, FastExpressionParser.evaluateExpression(null, DATA, "${a.b}"));
        // Enclosing parentheses are stripped and list indexes use [n], so this reads the name of
        // the second element.
        assertEquals("y", FastExpressionParser.evaluateExpression(null, DATA, "(${a.list[1].name})"));
        JSONObject ctx = JSON.parseObject("{\"a\":{\"b\":7}}");
        // The context's a.b = 7 wins over DATA's 5, while user.name, which the context lacks,
        // still comes from DATA.
        assertEquals(7, FastExpressionParser.evaluateExpression(ctx, DATA, "${a.b}"));
        assertEquals("Tom", FastExpressionParser.evaluateExpression(ctx, DATA, "${user.name}"));
        // Index 5 is out of range for a two-element list and yields null rather than an exception.
        assertNull(FastExpressionParser.evaluateExpression(null, DATA, "${a.list[5].name}"));
    }

    @Test
    public void interpolatesTextAndKeepsPlainOrBrokenText() {
        // Interpolation turns each value into text, so 5 becomes "5" inside the string.
        assertEquals("item-5-Tom", FastExpressionParser.evaluateExpression(null, DATA, "item-${a.b}-${user.name}"));
        assertEquals("no vars here", FastExpressionParser.evaluateExpression(null, DATA, "no vars here"));
        // An unclosed ${ is kept as literal text.
        assertEquals("${a.b", FastExpressionParser.evaluateExpression(null, DATA, "${a.b"));
        assertEquals("", FastExpressionParser.evaluateExpression(null, DATA, ""));
    }

    @Test
    public void operatorsGiveBooleanText() {
        assertEquals("false", FastExpressionParser.evaluateExpression(null, DATA, "not ${on}"));
        // A missing path counts as false, so its negation gives "true".
        assertEquals("true", FastExpressionParser.evaluateExpression(null, DATA, "not ${missing}"));
    }

    @Test
    public void conditionsReadTheBooleanResult() {
        assertTrue(FastExpressionParser.evaluateCondition("${on}", DATA));
        assertFalse(FastExpressionParser.evaluateCondition("${off}", DATA));
        assertTrue(FastExpressionParser.evaluateCondition("not ${off}", DATA));
        assertTrue(FastExpressionParser.evaluateCondition("${on} and ${on}", DATA));
        assertFalse(FastExpressionParser.evaluateCondition("${on} and ${off}", DATA));
        // "and" gives false whichever side holds the false operand.
        assertFalse(FastExpressionParser.evaluateCondition("${off} and ${on}", DATA));
        assertTrue(FastExpressionParser.evaluateCondition("${off} or ${on}", DATA));
        // An empty condition counts as true.
        assertTrue(FastExpressionParser.evaluateCondition("", DATA));
        // Data that is not JSON gives false instead of throwing.
        assertFalse(FastExpressionParser.evaluateCondition("${on}", "not json"));
    }
}
