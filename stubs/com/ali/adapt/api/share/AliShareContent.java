// Stand-in for AliShareContent from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

public class AliShareContent {
    public java.util.HashMap<String, Object> getExtraInfo() {
        return null;
    }
    public Object getTitle() {
        return null;
    }
    public Object getContent() {
        return null;
    }
    public Object getImgUrl() {
        return null;
    }
    public Object getUrl() {
        return null;
    }
}
