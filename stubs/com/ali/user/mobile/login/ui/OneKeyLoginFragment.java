// Stand-in for OneKeyLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class OneKeyLoginFragment {
    private Object onClickListenerValue;
    public Object mUserLoginActivity;
    public Object mShowIdTextView;
    public boolean mMobileNum;
    public Object mOneKeyLoginButton;
    public Object mProtocolView;
    public Object mAttachedActivity;
    public int getLayoutContent() {
        return 0;
    }
    public void initViews(android.view.View view) {
    }
    public Object getActivity() {
        return null;
    }
    public Object getPageName() {
        return null;
    }
    public void onAttach(android.app.Activity activity) {
    }
    public void onClick(android.view.View v) {
    }
    public void onError(com.ali.user.mobile.rpc.RpcResponse rpcResponse) {
    }
    public void onSuccess(com.ali.user.mobile.model.LoginParam loginParam, com.ali.user.mobile.rpc.RpcResponse rpcResponse) {
    }
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
    }
    public void onPrepareOptionsMenu(android.view.Menu menu) {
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
