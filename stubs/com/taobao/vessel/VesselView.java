// Stand-in for the Taobao SDK package com.taobao.vessel (com.taobao.vessel): only the members the app calls; no service behind it.
package com.taobao.vessel;

import android.content.Context;
import android.view.View;
import com.taobao.vessel.callback.OnLoadListener;
import com.taobao.vessel.callback.VesselViewCallback;

public class VesselView extends View {
    public VesselView(Context p0) {
        super(p0);
    }

    public Object setOnLoadListener(OnLoadListener p0) {
        return null;
    }
    public void loadUrl(String p0) {
        
    }
    public Object setVesselViewCallback(VesselViewCallback p0) {
        return null;
    }
}
