// Stand-in for AliShareItem from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

public class AliShareItem {
    public Object getShareType() {
        return null;
    }
}
