// Stand-in for AliShareItem from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

public class AliShareItem {
    private com.ali.adapt.api.share.AliShareType shareTypeValue;
    public com.ali.adapt.api.share.AliShareType getShareType() {
        return shareTypeValue;
    }
    public void setShareType(com.ali.adapt.api.share.AliShareType a0) {
        this.shareTypeValue = a0;
    }
}
