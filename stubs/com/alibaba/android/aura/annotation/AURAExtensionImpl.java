// Stand-in for AURAExtensionImpl from the maker's SDK (com.alibaba.android.aura.annotation): only the members the app calls.
package com.alibaba.android.aura.annotation;

public @interface AURAExtensionImpl {
}
