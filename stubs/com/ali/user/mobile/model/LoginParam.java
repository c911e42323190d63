// Stand-in for LoginParam from the maker's SDK (com.ali.user.mobile.model): only the members the app calls.
package com.ali.user.mobile.model;

import java.io.Serializable;
import java.util.HashMap;

/** What a sign-in step hands on to the next one, kept across activities as an intent extra. */
public class LoginParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public HashMap<String, String> externParams;
}
