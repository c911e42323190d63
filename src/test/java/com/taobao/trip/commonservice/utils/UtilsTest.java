/*
 * Tests Utils' text filtering, lowercase hex encoding and joining with a separator.
 */
package com.taobao.trip.commonservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Text clean-up, hex encoding and joining used by the common services. */
public class UtilsTest {

    @Test
    public void stringFilterRemovesSpecialCharactersAndTrims() {
        // Leading and trailing spaces are trimmed and the inner space is kept. ASCII symbols and
        // full-width punctuation are removed, and Chinese letters stay.
        assertEquals("张三 Li", Utils.StringFilter("  张三!@# Li（）。"));
        assertEquals("ab123", Utils.StringFilter("a/b1{2}3?"));
        assertEquals("ab", Utils.StringFilter("a[b]"));
    }

    @Test
    public void encodeHexUsesLowercaseAndMasksNegativeBytes() {
        // Each byte becomes two lowercase digits. -1 gives ff because the byte is masked to 0–255
        // first.
        assertEquals("00ab7f10ff", new String(Utils.encodeHex(new byte[] {0, (byte) 0xAB, 0x7F, 0x10, -1})));
        assertEquals("", new String(Utils.encodeHex(new byte[0])));
    }

    @Test
    public void joinKeepsSeparatorsForNullElements() {
        // A null element adds nothing, yet both of its separators stay.
        assertEquals("a,,b", Utils.join(Arrays.asList("a", null, "b"), ","));
        assertEquals("x", Utils.join(Collections.singletonList("x"), ","));
        assertEquals("", Utils.join(Collections.emptyList(), ","));
        // A null separator joins with nothing in between. Non-string elements appear in their text
        // form.
        assertEquals("12", Utils.join(Arrays.asList(1, 2), null));
        // The raw Collection cast picks the Collection overload of join for the null argument.
        assertNull(Utils.join((java.util.Collection) null, ","));
    }
}
