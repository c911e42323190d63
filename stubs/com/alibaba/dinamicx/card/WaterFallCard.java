// Stand-in for WaterFallCard from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

public class WaterFallCard {
}
