// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

/** The image loader the image service hands out. */
public interface AliImageInterface {
}
