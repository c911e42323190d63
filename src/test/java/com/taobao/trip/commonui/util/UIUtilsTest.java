package com.taobao.trip.commonui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Menu icons given as icon-font entities ("&#xe6a3;") are shown as their characters. */
public class UIUtilsTest {

    @Test
    public void turnsIconFontEntitiesIntoCharacters() {
        assertEquals("\ue6a3", UIUtils.convertUnicode("&#xe6a3;"));
        assertEquals("a\ue6a3b\ue001", UIUtils.convertUnicode("a&#xe6a3;b&#xE001;"));
        assertEquals("&#xzz;", UIUtils.convertUnicode("&#xzz;"));
        assertEquals("&#xe6a3", UIUtils.convertUnicode("&#xe6a3"));
    }
}
