package com.taobao.trip.commonui.tms.algorithm;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * The grid a flow of TMS blocks is laid out on. The data gives a base width and a cell size in
 * the same design pixels; the grid has base / cellWidth columns, and each cell is scaled by the
 * factor screen width / base. Blocks take the first free place, row by row, where a block of
 * their size in cells fits.
 */
public class FlowCanvas {

    private final double factor;
    private final int columns;
    private final int gridWidth;
    private final int gridHeight;
    private final ArrayList<boolean[]> rows = new ArrayList<>();

    public FlowCanvas(Context context, int base, int cellWidth, int cellHeight) {
        if (base <= 0 || cellWidth <= 0 || cellHeight <= 0 || cellWidth > base) {
            throw new IllegalArgumentException("base " + base + ", cell " + cellWidth + "x" + cellHeight);
        }
        factor = context.getResources().getDisplayMetrics().widthPixels / (double) base;
        columns = base / cellWidth;
        gridWidth = (int) (cellWidth * factor);
        gridHeight = (int) (cellHeight * factor);
    }

    public double getFactor() {
        return factor;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    /** The rows in use so far. */
    public int getRow() {
        return rows.size();
    }

    /**
     * Takes the first free block of width x height cells and gives its top-left cell (x column,
     * y row); null when the block is wider than the grid.
     */
    public Point occupyArea(int width, int height) {
        if (width <= 0 || height <= 0 || width > columns) {
            return null;
        }
        for (int y = 0; ; y++) {
            for (int x = 0; x + width <= columns; x++) {
                if (isFree(x, y, width, height)) {
                    for (int j = y; j < y + height; j++) {
                        boolean[] row = row(j);
                        for (int i = x; i < x + width; i++) {
                            row[i] = true;
                        }
                    }
                    return new Point(x, y);
                }
            }
        }
    }

    private boolean isFree(int x, int y, int width, int height) {
        for (int j = y; j < y + height && j < rows.size(); j++) {
            boolean[] row = rows.get(j);
            for (int i = x; i < x + width; i++) {
                if (row[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean[] row(int y) {
        while (rows.size() <= y) {
            rows.add(new boolean[columns]);
        }
        return rows.get(y);
    }
}
