/*
 * Loads a blacklist JSON into the helper and matches page spm values against it by their first two
 * dot-separated parts.
 */
package com.taobao.trip.commonbusiness.popfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The feedback entry is hidden on blacklisted pages, matched by the "a.b" part of the page's spm. */
public class PopFeedbackBlacklistTest {

    @Test
    public void blacklistedPagesAreMatchedByTheirSpmAB() {
        PopFeedbackIgnorePageHepler blacklist = new PopFeedbackIgnorePageHepler();
        blacklist.setPopFeedbackPageData("[{\"type\":0,\"value\":\"181.9476855\"},{\"type\":0,\"value\":\"181.9406239\"}]");

        // getSpmAB keeps the text before the second dot: "181.9476855.home.d1" gives
        // "181.9476855".
        assertEquals("181.9476855", PopFeedbackUtil.getSpmAB("181.9476855.home.d1"));
        assertTrue(blacklist.matchSpmAB(PopFeedbackUtil.getSpmAB("181.9476855.home.d1")));
        assertFalse(blacklist.matchSpmAB(PopFeedbackUtil.getSpmAB("181.7406756.0.0")));
        // A value with only one part, or an empty one, gives null.
        assertNull(PopFeedbackUtil.getSpmAB("181"));
        assertNull(PopFeedbackUtil.getSpmAB(""));
    }
}
