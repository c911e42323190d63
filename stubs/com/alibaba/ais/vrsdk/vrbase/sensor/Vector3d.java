// Stand-in for Vector3d from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.sensor): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.sensor;

/** A three-component vector: it keeps the values it is given. */
public class Vector3d {
    public double x;
    public double y;
    public double z;

    public Vector3d() {
    }

    public Vector3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
