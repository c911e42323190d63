// Stand-in for TabCell from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;

/** The cell that holds a tab container: its engine's services and the cards of each tab. */
public class TabCell extends BaseCell {
    public Object o;
    public List<List<Card>> tabCards;
}
