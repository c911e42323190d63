// Stand-in for CellTarget from the maker's SDK (com.alibaba.ariver.commonability.map.app.marker.grid): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.marker.grid;

import android.graphics.Point;

/** Something drawn at a point of the screen that collision grouping may hide. */
public interface CellTarget {
    Point getScreenLocation();
}
