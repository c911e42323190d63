// Stand-in for GridDistance from the maker's SDK (com.alibaba.ariver.commonability.map.app.marker.grid): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.marker.grid;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/** Groups cells whose targets lie close together on the screen. */
public class GridDistance {
    /**
     * Walks the cells in the given order (the first wins): each cell not yet grouped takes every
     * later free cell within {@code distance} pixels of it. A cell left alone is returned as it is;
     * a group comes back as a new cell whose refer is the first and whose children are all of them.
     * Cells without a screen location are returned alone.
     */
    public static List<Cell> collision(List<Cell> cells, int distance) {
        List<Cell> result = new ArrayList<>();
        boolean[] taken = new boolean[cells.size()];
        long limit = (long) distance * distance;
        for (int i = 0; i < cells.size(); i++) {
            if (taken[i]) {
                continue;
            }
            Cell first = cells.get(i);
            Point at = locationOf(first);
            List<Cell> group = new ArrayList<>();
            group.add(first);
            for (int j = i + 1; at != null && j < cells.size(); j++) {
                Point other = locationOf(cells.get(j));
                if (!taken[j] && other != null) {
                    long dx = other.x - at.x;
                    long dy = other.y - at.y;
                    if (dx * dx + dy * dy <= limit) {
                        taken[j] = true;
                        group.add(cells.get(j));
                    }
                }
            }
            if (group.size() == 1) {
                result.add(first);
            } else {
                Cell groupCell = new Cell();
                groupCell.refer = first;
                groupCell.children.addAll(group);
                result.add(groupCell);
            }
        }
        return result;
    }

    private static Point locationOf(Cell cell) {
        return cell.target == null ? null : cell.target.getScreenLocation();
    }
}
