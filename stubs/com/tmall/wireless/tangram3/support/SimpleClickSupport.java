// Stand-in for SimpleClickSupport from the maker's SDK (com.tmall.wireless.tangram3.support): only the members the app calls.
package com.tmall.wireless.tangram3.support;

public class SimpleClickSupport {
    public void a(android.view.View itemView, com.tmall.wireless.tangram3.structure.BaseCell item, int position) {
    }
}
