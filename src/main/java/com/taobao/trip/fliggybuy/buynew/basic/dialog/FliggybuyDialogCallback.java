/*
 * Receives a dialog's clicks: the footer, and the positive and negative buttons, each with the
 * bean that was clicked.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;

public interface FliggybuyDialogCallback {
    void onFooterClick(FliggybuyDialogBean.Footer footer);

    void onPositiveClick(FliggybuyDialogBean.ButtonBean buttonBean);

    void onNegativeClick(FliggybuyDialogBean.ButtonBean buttonBean);

}
