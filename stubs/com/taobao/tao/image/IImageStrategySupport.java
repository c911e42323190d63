// Stand-in for the Taobao SDK package com.taobao.tao.image (com.taobao.tao.image): only the members the app calls; no service behind it.
package com.taobao.tao.image;

public interface IImageStrategySupport {
    boolean a();
    boolean b();
    String c(String p0, String p1, String p2);
    default boolean getNetworkSpeed() {
        return false;
    }
}
