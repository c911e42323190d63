// Stand-in for BundleLineComponent from the maker's SDK (com.alibaba.android.widget): only the members the app calls.
package com.alibaba.android.widget;

public class BundleLineComponent {
}
