// Stand-in for the Taobao SDK package com.taobao.android.tcrash.core (com.taobao.android.tcrash.core): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.core;

public interface OnFileCreatedListener {
    void onFileCreated(String p0);
}
