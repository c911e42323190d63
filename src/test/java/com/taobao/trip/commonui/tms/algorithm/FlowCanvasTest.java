/*
 * Tests FlowCanvas, which places blocks given in grid cells on a grid of four columns. It takes a
 * base width of 640 and cells 160 wide and 100 high, and the qualifiers give a screen 320 px wide.
 * The last test checks how SpaceAverate.averateTail spreads left-over pixels.
 */
package com.taobao.trip.commonui.tms.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Point;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The grid a flow of TMS blocks is placed on, and the spreading of left-over pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w320dp-h640dp-mdpi")
public class FlowCanvasTest {

    @Test
    public void blocksTakeTheFirstFreePlaceRowByRow() {
        Context context = RuntimeEnvironment.getApplication();
        // base 640 with 160-wide cells: four columns, scaled to the 320 px screen by 0.5
        FlowCanvas canvas = new FlowCanvas(context, 640, 160, 100);
        assertEquals(0.5, canvas.getFactor(), 1e-9);
        // 160 × 0.5 = 80 px per cell, and the height below is 100 × 0.5 = 50 px.
        assertEquals(80, canvas.getGridWidth());
        assertEquals(50, canvas.getGridHeight());

        // Points are (column, row). The 2×2 block takes columns 0–1 of rows 0–1, and the 2×1 block
        // is placed at (2,0). The 1×1 block goes to (2,1), the first free cell in reading order.
        // The 4×1 block needs a whole empty row, so it goes to (0,2), making 3 rows.
        assertEquals(new Point(0, 0), canvas.occupyArea(2, 2));
        assertEquals(new Point(2, 0), canvas.occupyArea(2, 1));
        assertEquals(new Point(2, 1), canvas.occupyArea(1, 1));
        assertEquals(new Point(0, 2), canvas.occupyArea(4, 1));
        assertEquals(3, canvas.getRow());
        // Five columns do not fit in four, so no place is found.
        assertNull(canvas.occupyArea(5, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aGridWithoutCellsIsRefused() {
        // A cell width of 0 is refused when the canvas is built.
        new FlowCanvas(RuntimeEnvironment.getApplication(), 640, 0, 100);
    }

    @Test
    public void leftOverPixelsGoToTheLastGaps() {
        List<Integer> space = new ArrayList<>(Arrays.asList(10, 10, 10, 10));
        // With the arguments 0, 4 and 2, the 2 extra pixels go one each to the last two of the
        // four entries: 10, 10, 11, 11.
        SpaceAverate.averateTail(space, 0, 4, 2);
        assertEquals(Arrays.asList(10, 10, 11, 11), space);
    }
}
