// Stand-in for the Taobao SDK package com.taobao.android.diagnose.scene (com.taobao.android.diagnose.scene): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.scene;

import android.net.Uri;
import com.anythink.core.common.m.b.e;
import com.anythink.core.common.m.b.r;

public class SceneObserver {

    public static interface ISceneListener {
        void accept(String p0, String p1, String p2);
        void onScreenShot(Uri p0, String p1);
        r a(e p0);
    }
}
