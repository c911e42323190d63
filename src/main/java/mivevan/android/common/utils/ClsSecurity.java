package mivevan.android.common.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.RegexMatcher;

/**
 * String format checks. Each pattern is anchored, so the whole string must match.
 */
public class ClsSecurity {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Check phone number.
     *
     * @param value the value
     * @return true, if successful
     */
    public static boolean isPhoneNumber(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{value});
        }
        // Exactly 11 digits, with no prefix, spaces or separators.
        if (RegexMatcher.matches("^\\d{11}$", value)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if is postal code.
     *
     * @param value the value
     * @return true, if is postal code
     */
    public static boolean isPostalCode(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{value});
        }
        // Exactly six digits.
        if (RegexMatcher.matches("^\\d{6}$", value)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if is blank.
     *
     * @param str the str
     * @return true, if is blank
     */
    public static boolean isBlank(final String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{str});
        }
        // trim drops leading and trailing chars up to U+0020, so null and whitespace-only strings
        // both count as blank.
        return (str == null || str.trim().length() <= 0);
    }
}
