// Stand-in for the Taobao SDK package com.taobao.pexode.mimetype (com.taobao.pexode.mimetype): only the members the app calls; no service behind it.
package com.taobao.pexode.mimetype;

public class DefaultMimeTypes {
    public static String b;
    public static CharSequence c;
}
