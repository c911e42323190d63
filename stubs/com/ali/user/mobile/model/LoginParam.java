// Stand-in for LoginParam from the maker's SDK (com.ali.user.mobile.model): only the members the app calls.
package com.ali.user.mobile.model;

public class LoginParam {
    public Object externParams;
}
