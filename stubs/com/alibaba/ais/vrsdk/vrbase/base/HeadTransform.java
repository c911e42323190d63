// Stand-in for HeadTransform from the maker's VR SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class HeadTransform {
    // A 4x4 matrix; no head tracker fills it here, so it stays as created.
    public float[] headView = new float[16];
}
