/*
 * Checks how CertType turns a server's numeric code or name string into a passenger certificate
 * type. It also checks what each lookup gives for input it does not match: valueOf and
 * valueOfString fall back to IDCARD, while fromString returns null.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Passenger certificate types read from the server's numeric code or name. */
public class CertTypeTest {

    @Test
    public void numericCodesMapToTypesAndUnknownFallsBackToIdCard() {
        assertEquals(CertType.IDCARD, CertType.valueOf(0));
        assertEquals(CertType.PASSPORT, CertType.valueOf(1));
        assertEquals(CertType.TAIBAOCARD, CertType.valueOf(5));
        assertEquals(CertType.FOREIGNERCARD, CertType.valueOf(8));
        assertEquals(CertType.CHUSHENGCARD, CertType.valueOf(15));
        // Code 2 is expected to come back as IDCARD, the fallback case of this test.
        assertEquals(CertType.IDCARD, CertType.valueOf(2));
    }

    @Test
    public void namesMapToTypesStrictlyOrWithFallback() {
        assertEquals(CertType.HUKOUCARD, CertType.valueOfString("HUKOUCARD"));
        // Matching is case-sensitive: lower-case passport does not reach PASSPORT and falls back
        // to IDCARD.
        assertEquals(CertType.IDCARD, CertType.valueOfString("passport"));
        assertEquals(CertType.POLICECARD, CertType.fromString("POLICECARD"));
        assertNull(CertType.fromString("passport"));
        assertNull(CertType.fromString(null));
    }
}
