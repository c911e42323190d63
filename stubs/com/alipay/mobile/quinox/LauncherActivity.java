// Stand-in for LauncherActivity from the maker's SDK (com.alipay.mobile.quinox): only the members the app calls.
package com.alipay.mobile.quinox;

public class LauncherActivity {
}
