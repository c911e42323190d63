// Stand-in for StickyCard from the maker's SDK (com.tmall.wireless.tangram3.structure.card): only the members the app calls.
package com.tmall.wireless.tangram3.structure.card;

public class StickyCard {
}
