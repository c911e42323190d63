// Stand-in for DinamicXViewHolderProvider from the maker's SDK (com.alibaba.android.ultron.vfw.viewholder): only the members the app calls.
package com.alibaba.android.ultron.vfw.viewholder;

public class DinamicXViewHolderProvider {
    public static int f;
}
