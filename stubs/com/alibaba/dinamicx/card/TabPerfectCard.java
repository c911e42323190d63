// Stand-in for TabPerfectCard from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/** The card of a tab container: it holds the tab cell and the cells added to it. */
public class TabPerfectCard extends Card {
    public TabCell tabCell;
    private final List<BaseCell> cells = new ArrayList<>();

    /** Adds a cell to the card. */
    public void h(BaseCell cell) {
        if (cell != null) {
            cells.add(cell);
        }
    }
}
