// Stand-in for AliAppInfo from the maker's SDK (com.ali.adapt.api.content): only the members the app calls.
package com.ali.adapt.api.content;

public interface AliAppInfo {
    String appkey();
    String name();
    String ttid();
    String version();
}
