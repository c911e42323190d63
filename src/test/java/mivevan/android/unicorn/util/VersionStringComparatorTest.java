/*
 * Checks how VersionStringComparator orders versions. Segments are split at dots, underscores and
 * hyphens and compared in turn, with numeric segments compared by value. A text segment ranks
 * above a number, and text segments are compared alphabetically. A version that is a prefix of a
 * longer one ranks lower. Null and empty strings rank lowest.
 */
package mivevan.android.unicorn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Ordering of version strings, segment by segment. */
public class VersionStringComparatorTest {

    private final VersionStringComparator cmp = new VersionStringComparator();

    @Test
    public void comparesNumericSegmentsAsNumbers() {
        // Compared as text, "10" would sort before "9"; compared as numbers, 9.10.0 ranks above
        // 9.9.1.
        assertTrue(cmp.compare("9.10.0", "9.9.1") > 0);
        assertTrue(cmp.compare("1.2.3", "1.2.10") < 0);
        assertEquals(0, cmp.compare("2.0.1", "2_0-1"));
    }

    @Test
    public void shorterVersionSortsFirstWhenPrefixMatches() {
        assertTrue(cmp.compare("1.2", "1.2.0") < 0);
        assertTrue(cmp.compare("1.2.0", "1.2") > 0);
    }

    @Test
    public void textSegmentsSortAfterNumbersAndByText() {
        assertTrue(cmp.compare("1.beta", "1.5") > 0);
        assertTrue(cmp.compare("1.alpha", "1.beta") < 0);
    }

    @Test
    public void emptyAndNullSortFirst() {
        assertEquals(0, cmp.compare(null, null));
        assertTrue(cmp.compare("", "1.0") < 0);
        assertTrue(cmp.compare("1.0", null) > 0);
    }
}
