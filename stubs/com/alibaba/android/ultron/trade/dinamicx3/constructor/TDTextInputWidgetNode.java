// Stand-in for TDTextInputWidgetNode from the maker's trade SDK (com.alibaba.android.ultron.trade.dinamicx3.constructor): only the members the app calls.
// The keys under which the input widget leaves its settings on its view; no widget sets them here.
package com.alibaba.android.ultron.trade.dinamicx3.constructor;

public class TDTextInputWidgetNode {
    public static final int TAG_IME_OPTIONS = 0x7e000001;
    public static final int TAG_INPUT_TYPE = 0x7e000002;
    public static final int TAG_PLACEHOLDER = 0x7e000003;
    public static final int TAG_PLACEHOLDER_COLOR = 0x7e000004;
    public static final int TAG_TEXT = 0x7e000005;
}
