// Stand-in for TaoUrlSpan from the maker's SDK (com.ali.user.mobile.register.old): only the members the app calls.
package com.ali.user.mobile.register.old;

public class TaoUrlSpan {
    public void onClick(android.view.View view) {
    }
}
