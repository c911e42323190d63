// Stand-in for StatusManager from the maker's SDK (com.alibaba.android.status): only the members the app calls.
package com.alibaba.android.status;

public class StatusManager {
    public StatusManager() {
    }
    public StatusManager(com.alibaba.android.core.CashierPresenter a0) {
    }
    public void hideLoading(int a0) {
    }
    public void showError(int a0, mtopsdk.mtop.domain.MtopResponse a1) {
    }
    public void showEmpty(int a0, mtopsdk.mtop.domain.MtopResponse a1) {
    }
    public void showLoading(int a0) {
    }
    public void a(int status) {
    }
}
