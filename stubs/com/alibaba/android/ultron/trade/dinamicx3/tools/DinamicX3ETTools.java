// Stand-in for DinamicX3ETTools from the maker's SDK (com.alibaba.android.ultron.trade.dinamicx3.tools): only the members the app calls.
package com.alibaba.android.ultron.trade.dinamicx3.tools;

public class DinamicX3ETTools {
    public static void setImeOptions(android.widget.EditText a0, int a1) {
    }
    public static void setInputType(android.widget.EditText a0, int a1) {
    }
}
