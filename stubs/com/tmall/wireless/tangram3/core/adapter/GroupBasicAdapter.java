// Stand-in for GroupBasicAdapter from the maker's SDK (com.tmall.wireless.tangram3.core.adapter): only the members the app calls.
package com.tmall.wireless.tangram3.core.adapter;

import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/** The cards of a layout engine and their cells, as given. No views are built here. */
public class GroupBasicAdapter {
    private List<Card> cards = new ArrayList<>();
    private final List<BaseCell> cells = new ArrayList<>();

    public List<Card> n() {
        return cards;
    }

    public void setData(List<Card> cards) {
        this.cards = cards == null ? new ArrayList<>() : cards;
    }

    public List<BaseCell> m() {
        return cells;
    }

    public int getItemCount() {
        return cells.size();
    }

    public int r(BaseCell cell) {
        return cells.indexOf(cell);
    }
}
