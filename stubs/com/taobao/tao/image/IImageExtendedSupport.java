// Stand-in for the Taobao SDK package com.taobao.tao.image (com.taobao.tao.image): only the members the app calls; no service behind it.
package com.taobao.tao.image;

public interface IImageExtendedSupport {
    boolean a();
    boolean b();
}
