/*
 * Evaluates expressions against one fixed JSON object: dotted paths that step through objects and
 * list indexes, and == / != comparisons with quoted strings, numbers and null.
 */
package com.zenvelix.android.performance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** The data filters of the preload config: paths into the data, and comparisons. */
public class ExpressionTest {

    private final JSONObject data = JSONObject.parseObject(
            "{\"item\":{\"status\":\"closed\",\"soldOut\":true,\"rooms\":[{\"id\":7}]}}");

    @Test
    public void readsPathsThroughObjectsAndLists() {
        assertEquals(true, Expression.getValue(data, "item.soldOut"));
        // A numeric segment indexes the rooms array, so rooms.0.id reads 7.
        assertEquals(7, Expression.getValue(data, "item.rooms.0.id"));
        // Index 3 is past the one-element list; the result is null and no exception is thrown.
        assertNull(Expression.getValue(data, "item.rooms.3.id"));
        // A key missing part way along the path also yields null.
        assertNull(Expression.getValue(data, "item.price.value"));
    }

    @Test
    public void comparesWithLiterals() {
        assertEquals(true, Expression.getValue(data, "item.status == 'closed'"));
        // Double and single quotes both mark a string literal.
        assertEquals(false, Expression.getValue(data, "item.status != \"closed\""));
        assertEquals(true, Expression.getValue(data, "item.rooms.0.id == 7"));
        // A path that does not exist compares equal to null.
        assertEquals(true, Expression.getValue(data, "item.price == null"));
    }
}
