// Stand-in for App from the maker's SDK (com.alibaba.ariver.app.api): only the members the app calls.
package com.alibaba.ariver.app.api;

public class App {
    public String getStartParams() {
        return null;
    }
    public Object getEngineProxy() {
        return null;
    }
}
