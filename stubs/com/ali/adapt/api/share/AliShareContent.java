// Stand-in for AliShareContent from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

public class AliShareContent {
    public java.util.HashMap<String, Object> getExtraInfo() {
        return null;
    }
    public String getTitle() {
        return null;
    }
    public String getContent() {
        return null;
    }
    public String getImgUrl() {
        return null;
    }
    public String getUrl() {
        return null;
    }
}
