// Stand-in for UMFBaseIO from the maker's SDK (com.alibaba.android.umf.datamodel): only the members the app calls.
package com.alibaba.android.umf.datamodel;

public class UMFBaseIO {
}
