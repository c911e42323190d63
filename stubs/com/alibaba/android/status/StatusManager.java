// Stand-in for StatusManager from the maker's SDK (com.alibaba.android.status): only the members the app calls.
package com.alibaba.android.status;

import com.alibaba.android.core.CashierPresenter;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The cashier's loading, error and empty states, by request index. The cashier's status views
 * are not here: the states are kept, nothing is drawn, and no agreement reminder is ever due.
 */
public class StatusManager {
    protected final CashierPresenter presenter;
    private final java.util.Set<Integer> loading = new java.util.HashSet<>();
    private MtopResponse lastResponse;
    private int lastStatus;

    public StatusManager(CashierPresenter presenter) {
        this.presenter = presenter;
    }

    public void showLoading(int index) {
        loading.add(index);
    }

    public void hideLoading(int index) {
        loading.remove(index);
    }

    public void showError(int index, MtopResponse response) {
        lastResponse = response;
    }

    public void showEmpty(int index, MtopResponse response) {
        lastResponse = response;
    }

    /** Takes the page status a subclass may hold back. */
    public void a(int status) {
        lastStatus = status;
    }

    public boolean needAgreementRemind() {
        return false;
    }

    public boolean b() {
        return needAgreementRemind();
    }

    /** No reminder can be shown here, so the answer is a cancel. */
    public void showAgreementRemind(AggrementCallback callback) {
        if (callback != null) {
            callback.cancel();
        }
    }

    public void e(AggrementCallback callback) {
        showAgreementRemind(callback);
    }
}
