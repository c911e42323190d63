// Stand-in for StaggeredCard from the maker's SDK (com.tmall.wireless.tangram3.structure.card): only the members the app calls.
package com.tmall.wireless.tangram3.structure.card;

import com.tmall.wireless.tangram3.dataparser.concrete.Card;

/** A card laid out as a staggered grid. */
public class StaggeredCard extends Card {
}
