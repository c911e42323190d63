// Stand-in for com.kwad.components.core.convert.confirm.ClickConfirmDialog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.convert.confirm;

public class ClickConfirmDialog extends android.app.Dialog {
    public ClickConfirmDialog(android.content.Context context) { super(context); }
    public ClickConfirmDialog(android.content.Context context, int theme) { super(context, theme); }
}
