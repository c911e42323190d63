// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

/** A view that loads its image from a URL. */
public interface AliUrlImageViewInterface {
}
