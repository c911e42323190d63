// Stand-in for TDTextInputWidgetNode from the maker's SDK (com.alibaba.android.ultron.trade.dinamicx3.constructor): only the members the app calls.
package com.alibaba.android.ultron.trade.dinamicx3.constructor;

public class TDTextInputWidgetNode {
    public static final Object TAG_IME_OPTIONS = null;
    public static final Object TAG_INPUT_TYPE = null;
    public static final Object TAG_PLACEHOLDER = null;
    public static final Object TAG_PLACEHOLDER_COLOR = null;
    public static final Object TAG_TEXT = null;
}
