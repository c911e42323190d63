// Stand-in for SolidRequest from the maker's SDK (com.youku.arch.solid.lifecycle): only the members the app calls.
package com.youku.arch.solid.lifecycle;

public class SolidRequest {
    public String a;
    public Object groupName;
    public Object name;
}
