// Stand-in for AliUserLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class AliUserLoginFragment extends androidx.fragment.app.Fragment implements android.view.View.OnClickListener {
    public android.app.Activity mAttachedActivity;
    public android.widget.EditText mPasswordET;
    public android.widget.ImageView mShowPasswordIV;
    public String getPageName() {
        return null;
    }
    protected int getLayoutContent() {
        return 0;
    }
    public void onClick(android.view.View view) {
    }
    public void onError(com.ali.user.mobile.rpc.RpcResponse rpcResponse) {
    }
    public String getPageSpm() {
        return null;
    }
}
