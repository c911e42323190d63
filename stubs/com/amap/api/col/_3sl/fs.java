// Stand-in for fs from the maker's SDK (com.amap.api.col._3sl): only the members the app calls.
package com.amap.api.col._3sl;

public class fs {
    public static void i(org.json.JSONException a0, String a1, String a2) {
    }
}
