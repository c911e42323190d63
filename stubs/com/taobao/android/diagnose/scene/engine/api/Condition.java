// Stand-in for the Taobao SDK package com.taobao.android.diagnose.scene.engine.api (com.taobao.android.diagnose.scene.engine.api): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.scene.engine.api;

public interface Condition {
    boolean evaluate(Facts p0);
}
