// Stand-in for Cell from the maker's SDK (com.alibaba.ariver.commonability.map.app.marker.grid): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.marker.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of collision grouping. A cell either holds a target, or stands for a group: then
 * {@code refer} is the cell that stays shown and {@code children} are all cells of the group.
 */
public class Cell {
    public CellTarget target;
    public Cell refer;
    public final List<Cell> children = new ArrayList<>();

    /** A group cell, filled by {@link GridDistance}. */
    public Cell() {
    }

    public Cell(CellTarget target) {
        this.target = target;
    }
}
