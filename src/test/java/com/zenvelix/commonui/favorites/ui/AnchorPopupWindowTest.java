/*
 * Checks the offset helpers of AnchorPopupWindow for each position code, using the fixed sizes
 * named above.
 */
package com.zenvelix.commonui.favorites.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Where a popup of height 40 and width 100 goes against an anchor 20 high and 60 wide. */
public class AnchorPopupWindowTest {

    @Test
    public void placesThePopupByTheGivenPositions() {
        // Position 1 gives minus the popup height, -40; 2 gives the anchor height, 20; 3 gives 0;
        // 4 gives anchor minus popup height, 20 - 40 = -20.
        assertEquals(-40, AnchorPopupWindow.verticalOffset(1, 20, 40));
        assertEquals(20, AnchorPopupWindow.verticalOffset(2, 20, 40));
        assertEquals(0, AnchorPopupWindow.verticalOffset(3, 20, 40));
        assertEquals(-20, AnchorPopupWindow.verticalOffset(4, 20, 40));
        // Position 0 centres the popup on the anchor: (20 - 40) / 2 = -10.
        assertEquals(-10, AnchorPopupWindow.verticalOffset(0, 20, 40));
        // Widths follow the same rule: 1 gives -100, 2 gives 60, 4 gives 60 - 100 = -40 and 0
        // gives (60 - 100) / 2 = -20.
        assertEquals(-100, AnchorPopupWindow.horizontalOffset(1, 60, 100));
        assertEquals(60, AnchorPopupWindow.horizontalOffset(2, 60, 100));
        assertEquals(-40, AnchorPopupWindow.horizontalOffset(4, 60, 100));
        assertEquals(-20, AnchorPopupWindow.horizontalOffset(0, 60, 100));
    }
}
