// Stand-in for TaoUrlSpan from the maker's SDK (com.ali.user.mobile.register.old): only the members the app calls.
package com.ali.user.mobile.register.old;

import android.text.style.URLSpan;

/** A link in the sign-in pages' protocol text: a click opens its address. */
public class TaoUrlSpan extends URLSpan {
    public TaoUrlSpan(String url) {
        super(url);
    }
}
