// Stand-in for com.kwad.components.core.convert.confirm.ClickConfirmDialog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.convert.confirm;

public class ClickConfirmDialog extends android.app.Dialog {
    public ClickConfirmDialog(android.content.Context context) { super(context); }
    public ClickConfirmDialog(android.content.Context context, int theme) { super(context, theme); }
    /** Asks the user to confirm an ad click: no ad is shown here, so nothing is asked and the click goes no further. */
    public static void show(android.app.Activity activity, com.kwad.components.core.click.AdClickHandler.AdClickRequest request) { }
}
