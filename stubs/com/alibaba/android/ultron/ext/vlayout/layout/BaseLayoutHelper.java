// Stand-in for BaseLayoutHelper from the maker's SDK (com.alibaba.android.ultron.ext.vlayout.layout): only the members the app calls.
package com.alibaba.android.ultron.ext.vlayout.layout;

public class BaseLayoutHelper extends MarginLayoutHelper {
}
