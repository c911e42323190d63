// Stand-in for ModifyMethod from the maker's SDK (com.android.alibaba.ip.api): only the members the app calls.
package com.android.alibaba.ip.api;

public @interface ModifyMethod {
}
