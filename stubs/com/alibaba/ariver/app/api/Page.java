// Stand-in for Page from the maker's SDK (com.alibaba.ariver.app.api): only the members the app calls.
package com.alibaba.ariver.app.api;

public class Page {
    public com.alibaba.ariver.app.api.App getApp() {
        return null;
    }
}
