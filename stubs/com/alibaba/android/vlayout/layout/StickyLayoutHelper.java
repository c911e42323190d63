// Stand-in for StickyLayoutHelper from the maker's SDK (com.alibaba.android.vlayout.layout): only the members the app calls.
package com.alibaba.android.vlayout.layout;

public class StickyLayoutHelper {

    public interface StickyListener {
        void onSticky(int stickyPosition, android.view.View originView);
        void onUnSticky(int pos, android.view.View originView);
    }
}
