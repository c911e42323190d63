// Stand-in for the Taobao SDK package com.taobao.android.sku.dinamicx.widget (com.taobao.android.sku.dinamicx.widget): only the members the app calls; no service behind it.
package com.taobao.android.sku.dinamicx.widget;

public class TextInputWidgetNode {
    public static final int ID_KEY_BOARD = 1;
    public static final int ID_MAX_LENGTH = 2;
    public static final int ID_PLACE_HOLDER = 3;
    public static final int ID_PLACE_HOLDER_COLOR = 4;
    public static final int ID_TV_TEXT = 5;
}
