package com.taobao.trip.usercenter.commoninfos.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** An empty name starts with no Chinese character. */
public class RareWordsUtilsTest {

    @Test
    public void anEmptyNameDoesNotStartWithChinese() {
        assertFalse(RareWordsUtils.startsWithChinese(""));
    }
}
