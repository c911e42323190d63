// Stand-in for the Taobao SDK package com.taobao.android.diva.player.model (com.taobao.android.diva.player.model): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.model;

import android.content.Context;
import java.io.File;

public class PlayerConfig {
    public static final double DEFAULT_ROTATE_RANGE_RADIAN = 1.0;

    public static File getDivaExtractRootDir(Context p0) {
        return null;
    }
}
