// Stand-in for CardSupport from the maker's SDK (com.tmall.wireless.tangram3.support): only the members the app calls.
package com.tmall.wireless.tangram3.support;

public class CardSupport {
    public void a(android.view.View container, com.tmall.wireless.tangram3.dataparser.concrete.Card card) {
    }
    public void b(android.view.View cardView, com.tmall.wireless.tangram3.dataparser.concrete.Card card) {
    }
}
