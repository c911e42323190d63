// Stand-in for Vector3d from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.sensor): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.sensor;

public class Vector3d {
    public Vector3d() {
    }
    public Vector3d(double a0, double a1, double a2) {
    }
    public void set(float a0, float a1, float a2) {
    }
}
