// Stand-in for AliUserMobileLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class AliUserMobileLoginFragment extends androidx.fragment.app.Fragment implements android.view.View.OnClickListener {
    public android.app.Activity mAttachedActivity;
    public String getPageName() {
        return null;
    }
    public void resizeMobileETPadding() {
    }
    protected int getLayoutContent() {
        return 0;
    }
    public void onClick(android.view.View v) {
    }
    public void onError(com.ali.user.mobile.rpc.RpcResponse response) {
    }
    public String getPageSpm() {
        return null;
    }
}
