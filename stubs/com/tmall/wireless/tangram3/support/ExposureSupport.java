// Stand-in for ExposureSupport from the maker's SDK (com.tmall.wireless.tangram3.support): only the members the app calls.
package com.tmall.wireless.tangram3.support;

public class ExposureSupport {
    public void a(android.view.View itemView, com.tmall.wireless.tangram3.structure.BaseCell cell, int position) {
    }
    public void c(com.tmall.wireless.tangram3.dataparser.concrete.Card card, int offset, int fixOffset) {
    }
    public void onAppearing(android.view.View view) {
    }
    public void onAppeared(android.view.View view) {
    }
    public void onDisappearing(android.view.View view) {
    }
    public void onDisappeared(android.view.View view) {
    }
}
