// Stand-in for com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public class TTDislikeDialogAbstract extends android.app.Dialog {
    public TTDislikeDialogAbstract(android.content.Context context) { super(context); }
    public TTDislikeDialogAbstract(android.content.Context context, int theme) { super(context, theme); }
    public int[] d() { return null; }
}
