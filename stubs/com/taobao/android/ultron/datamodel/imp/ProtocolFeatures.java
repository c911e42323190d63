// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

import java.math.BigInteger;

public class ProtocolFeatures {
    public static BigInteger FEATURE_CONTAINER_CACHE;

    public static boolean hasFeature(BigInteger p0, BigInteger p1) {
        return false;
    }
    public static BigInteger removeFeature(BigInteger p0, BigInteger p1) {
        return null;
    }
}
