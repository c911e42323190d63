// Stand-in for the DX container SDK (com.taobao.android.container.adapter): the user context a container hands its widgets; points back at the engine and the model.
package com.taobao.android.container.adapter;

import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;

import java.lang.ref.WeakReference;

public class DXCUserContext {
    public WeakReference<ContainerEngine> engineWeakReference;
    public WeakReference<DXCModel> dxcModelWeakReference;
}
