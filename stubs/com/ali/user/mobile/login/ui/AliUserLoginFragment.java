// Stand-in for AliUserLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class AliUserLoginFragment {
    public Object mAttachedActivity;
    public Object mPasswordET;
    public Object mShowPasswordIV;
    public void onCreate(android.os.Bundle savedInstanceState) {
    }
    public Object getActivity() {
        return null;
    }
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return null;
    }
    public Object getPageName() {
        return null;
    }
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    }
    public int getLayoutContent() {
        return 0;
    }
    public void onClick(android.view.View view) {
    }
    public void onError(com.ali.user.mobile.rpc.RpcResponse rpcResponse) {
    }
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
    }
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return false;
    }
    public Object getContext() {
        return null;
    }
    public String getPageSpm() {
        return null;
    }
    public Object getString(int a0) {
        return null;
    }
}
