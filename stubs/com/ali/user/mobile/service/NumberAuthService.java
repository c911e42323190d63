// Stand-in for NumberAuthService from the maker's SDK (com.ali.user.mobile.service): only the members the app calls.
package com.ali.user.mobile.service;

public class NumberAuthService {
    public void preFecth() {
    }
}
