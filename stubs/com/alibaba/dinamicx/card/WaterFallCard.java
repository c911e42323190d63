// Stand-in for WaterFallCard from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

import com.tmall.wireless.tangram3.structure.card.StaggeredCard;

/** The waterfall card of a container: a staggered grid. */
public class WaterFallCard extends StaggeredCard {
}
