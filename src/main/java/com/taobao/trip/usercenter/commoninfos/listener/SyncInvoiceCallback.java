package com.taobao.trip.usercenter.commoninfos.listener;

/**
 * Asked to sync the invoices with the given comma-separated ids.
 */
public interface SyncInvoiceCallback {
    void syncInvoice(String ids);
}
