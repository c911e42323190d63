/*
 * Checks the digest of a short string against the known MD5 of abc, the empty result for null, and
 * the hex encoder in both letter cases.
 */
package com.taobao.trip.commonbusiness.alimama.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MD5 digests of ad tracking strings, as lowercase or uppercase hex. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MD5UtilTest {

    @Test
    public void md5OfUtf8TextAsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));
        assertEquals("", MD5Util.md5(null));
    }

    @Test
    public void encodeHexInEitherCase() {
        // 0x01, 0xAB and 0xFF cover a leading zero nibble, letter digits and the top byte value;
        // the one-argument encodeHex gives lowercase, false gives uppercase, and an empty array
        // gives an empty string.
        byte[] bytes = {0x01, (byte) 0xAB, (byte) 0xFF};
        assertEquals("01abff", new String(MD5Util.encodeHex(bytes)));
        assertEquals("01ABFF", new String(MD5Util.encodeHex(bytes, false)));
        assertEquals("", new String(MD5Util.encodeHex(new byte[0], true)));
    }
}
