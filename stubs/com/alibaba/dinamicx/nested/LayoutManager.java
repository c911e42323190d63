// Stand-in for LayoutManager from the maker's SDK (com.alibaba.dinamicx.nested): only the members the app calls.
package com.alibaba.dinamicx.nested;

public class LayoutManager {
}
