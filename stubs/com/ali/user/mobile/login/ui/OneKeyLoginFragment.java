// Stand-in for OneKeyLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class OneKeyLoginFragment extends androidx.fragment.app.Fragment implements android.view.View.OnClickListener {
    private Object onClickListenerValue;
    public Object mUserLoginActivity;
    public android.widget.TextView mShowIdTextView;
    public String mMobileNum;
    public android.view.View mOneKeyLoginButton;
    public android.widget.TextView mProtocolView;
    public android.app.Activity mAttachedActivity;
    protected int getLayoutContent() {
        return 0;
    }
    protected void initViews(android.view.View view) {
    }
    public String getPageName() {
        return null;
    }
    public void onClick(android.view.View v) {
    }
    public void onError(com.ali.user.mobile.rpc.RpcResponse rpcResponse) {
    }
    public void onSuccess(com.ali.user.mobile.model.LoginParam loginParam, com.ali.user.mobile.rpc.RpcResponse rpcResponse) {
    }
    public boolean onBackPressed() {
        return false;
    }
    public String getPageSpm() {
        return null;
    }
    public void setOnClickListener(Object a0) {
        this.onClickListenerValue = a0;
    }
}
