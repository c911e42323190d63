// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): the user context a container hands its widgets; points back at its engine.
package com.taobao.android.dxcontainer;

import java.lang.ref.WeakReference;

public class DXContainerUserContext {
    public WeakReference<DXContainerEngine> engineWeakReference;
}
