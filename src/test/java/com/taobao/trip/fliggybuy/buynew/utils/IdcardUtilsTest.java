/*
 * Checks IdcardUtils on 18-digit numbers, whose last character is a check value, and on 15-digit
 * first-generation numbers, along with its province and date rules.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Mainland ID card numbers checked before a ticket is bought for a passenger. */
public class IdcardUtilsTest {

    @Test
    public void eighteenDigitNumberNeedsItsCheckCharacter() {
        // The weighted digit sum is 167, and 167 mod 11 = 2, which maps to check character X.
        // Upper- and lower-case X both pass, and a final 1 fails.
        assertTrue(IdcardUtils.isValidIdcard("11010519491231002X"));
        assertTrue(IdcardUtils.isValidIdcard("11010519491231002x"));
        assertFalse(IdcardUtils.isValidIdcard("110105194912310021"));
    }

    @Test
    public void unknownProvinceOrImpossibleBirthDateIsRejected() {
        assertFalse(IdcardUtils.isValidIdcard("990105194912310023"));
        // The birth date 19490230 is rejected because February has no 30th day.
        assertFalse(IdcardUtils.isValidIdcard("110105194902300020"));
        assertFalse(IdcardUtils.isValidIdcard(null));
    }

    @Test
    public void fifteenDigitNumberIsFirstGeneration() {
        assertTrue(IdcardUtils.isValidIdcard("110105491231002"));
        assertTrue(IdcardUtils.isFirstGenerationIdcard("110105491231002"));
        assertFalse(IdcardUtils.isFirstGenerationIdcard("11010519491231002X"));
    }
}
