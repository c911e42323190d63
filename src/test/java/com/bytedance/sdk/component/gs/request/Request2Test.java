/*
 * Checks that Request2.newBuilder starts from the source request's headers but keeps its own copy
 * of them. Headers added on the new builder, including a second Accept value appended after the
 * copied one, appear only in the built copy.
 */
package com.bytedance.sdk.component.gs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** A builder made from a request adds headers to its own request only. */
public class Request2Test {

    @Test
    public void newBuilderHeadersStayOutOfTheSourceRequest() {
        Request2 source = new Request2.Builder().get().addHeader("Accept", "text/html").build();

        Request2 copy = source.newBuilder().addHeader("Accept", "image/png").addHeader("X-Id", "7").build();

        assertEquals(Collections.singletonList("text/html"), source.headers().get("Accept"));
        assertFalse(source.headers().containsKey("X-Id"));
        // The copy keeps the inherited value first and the added one after it.
        assertEquals(Arrays.asList("text/html", "image/png"), copy.headers().get("Accept"));
        assertEquals(Collections.singletonList("7"), copy.headers().get("X-Id"));
    }
}
