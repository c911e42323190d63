/*
 * Checks two picker renders of the passenger form in plain JUnit: parseExtra turns a stored code
 * into the text shown in the row, and transformResult turns the picked text back into a code.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The passenger form's picker rows: what a pick stores in the row and what reopens the picker. */
public class ViewBoardPickerRenderTest {

    @Test
    public void idTypePickIsShownByNameAndPreselectedByCode() {
        ViewBoardIdTypeClickRender render = new ViewBoardIdTypeClickRender();
        assertEquals("护照", render.parseExtra("1"));
        // The code 1 and PASSPORT both give the same type name.
        assertEquals("护照", render.parseExtra("PASSPORT"));
        assertEquals("1", render.transformResult("护照"));
        // A code with no known type gives an empty string, not null.
        assertEquals("", render.parseExtra("2"));
    }

    @Test
    public void sexPickIsShownInWordsAndPreselectedByCode() {
        ViewBoardSexClickRender render = new ViewBoardSexClickRender();
        assertEquals("女", render.parseExtra("F"));
        assertEquals("M", render.transformResult("男"));
        // An empty pick stays an empty code.
        assertEquals("", render.transformResult(""));
    }
}
