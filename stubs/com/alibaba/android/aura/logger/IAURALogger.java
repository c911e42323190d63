// Stand-in for IAURALogger from the maker's SDK (com.alibaba.android.aura.logger): only the members the app calls.
package com.alibaba.android.aura.logger;

public interface IAURALogger {
}
