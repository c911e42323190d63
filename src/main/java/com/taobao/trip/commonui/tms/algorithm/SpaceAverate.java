package com.taobao.trip.commonui.tms.algorithm;

import java.util.List;

/**
 * Spreads left-over pixels over gaps.
 */
public class SpaceAverate {

    /**
     * Adds one pixel to each of the last extra gaps among the count gaps from start on (all of
     * them, and then again from the end, when extra exceeds count).
     */
    public static void averateTail(List<Integer> space, int start, int count, int extra) {
        if (count <= 0) {
            return;
        }
        int end = Math.min(space.size(), start + count);
        int i = end - 1;
        while (extra > 0 && end > start) {
            space.set(i, space.get(i) + 1);
            extra--;
            i = i == start ? end - 1 : i - 1;
        }
    }
}
