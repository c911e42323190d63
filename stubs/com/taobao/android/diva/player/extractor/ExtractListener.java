// Stand-in for the Taobao SDK package com.taobao.android.diva.player.extractor (com.taobao.android.diva.player.extractor): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.extractor;

import android.graphics.Bitmap;
import java.io.File;

public interface ExtractListener {
    void onExtract(Bitmap p0, int p1);
    void onFinish(File p0);
}
