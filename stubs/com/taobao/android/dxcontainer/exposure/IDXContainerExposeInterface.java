// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.exposure): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.exposure;

import android.view.View;
import com.taobao.android.dxcontainer.DXContainerModel;

public class IDXContainerExposeInterface {
    public void doExpose(View p0, DXContainerModel p1) {
        
    }
    public boolean needExposeLogic() {
        return false;
    }
}
