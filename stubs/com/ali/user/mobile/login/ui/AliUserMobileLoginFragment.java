// Stand-in for AliUserMobileLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class AliUserMobileLoginFragment {
    public Object mAttachedActivity;
    public Object getActivity() {
        return null;
    }
    public Object getPageName() {
        return null;
    }
    public void resizeMobileETPadding() {
    }
    public int getLayoutContent() {
        return 0;
    }
    public void onClick(android.view.View v) {
    }
    public void onCreate(android.os.Bundle savedInstanceState) {
    }
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
    }
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle data) {
        return null;
    }
    public void onError(com.ali.user.mobile.rpc.RpcResponse response) {
    }
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return false;
    }
    public Object getContext() {
        return null;
    }
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    }
    public String getPageSpm() {
        return null;
    }
}
