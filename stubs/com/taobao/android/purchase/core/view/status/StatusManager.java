// Stand-in for the purchase SDK (com.taobao.android.purchase.core.view.status): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.view.status;

import com.taobao.android.purchase.core.PurchasePresenter;

/**
 * Every method is empty: no loading, error or empty view appears, and needAgreementRemind and b
 * return false.
 */
public class StatusManager {
    public StatusManager() {
    }
    public StatusManager(PurchasePresenter p0) {
    }
    public StatusManager(Object p0) {
    }

    public void showLoading(int p0) {
        
    }
    public void dismissLoading(int p0) {
        
    }
    public void notifyOnEmpty(int p0, Object p1) {
        
    }
    public void notifyOnError(int p0, Object p1) {
        
    }
    public void setErrorHandler(Object p0) {
        
    }
    public void setLoadingHandler(ILoading p0) {
        
    }
    public void hideLoading(int p0) {
        
    }
    public void showError(int p0, Object p1) {
        
    }
    public void showEmpty(int p0, Object p1) {
        
    }
    public boolean needAgreementRemind() {
        return false;
    }
    public void showAgreementRemind(Object p0) {
        
    }
    public boolean b() {
        return false;
    }
    public void e(Object p0) {
        
    }
}
