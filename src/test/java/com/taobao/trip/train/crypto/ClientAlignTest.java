/*
 * Checks the byte framing that Client.align builds from a 300-byte data block and a 1-byte head,
 * and that an empty head gives null.
 */
package com.taobao.trip.train.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ClientAlignTest {

    @Test
    public void framesDataThenHeadWithThreeByteLengths() {
        byte[] data = new byte[300];
        data[0] = 7;
        byte[] framed = Client.align(data, new byte[]{9});

        // Layout: a leading byte, a three-byte big-endian length and the data, then another
        // leading byte, length and head, so 1+3+300+1+3+1 = 309 bytes.
        byte[] expected = new byte[1 + 3 + 300 + 1 + 3 + 1];
        expected[0] = 2;
        expected[2] = 1;
        // 300 = 1×256 + 44, so the length bytes are 0, 1, 44.
        expected[3] = 44;
        expected[4] = 7;
        expected[304] = 11;
        expected[307] = 1;
        expected[308] = 9;
        assertArrayEquals(expected, framed);
        assertNull(Client.align(data, new byte[0]));
    }
}
