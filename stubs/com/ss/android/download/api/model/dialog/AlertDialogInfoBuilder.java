// Stand-in for com.ss.android.download.api.model.dialog.AlertDialogInfoBuilder of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.model.dialog;

public class AlertDialogInfoBuilder {
    public AlertDialogInfoBuilder(android.content.Context p0) { }
    public <R> R setCancelable(boolean p0) { return null; }
    public <R> R setNegativeText(java.lang.String p0) { return null; }
    public <R> R setPositiveText(java.lang.String p0) { return null; }
    public <R> R setTitle(java.lang.String p0) { return null; }
    public <R> R setMessage(java.lang.String p0) { return null; }
    public <R> R setListener(com.ss.android.download.api.model.dialog.AlertDialogListener p0) { return null; }
    public int dialogStyle;
    public <R> R build() { return null; }
}
