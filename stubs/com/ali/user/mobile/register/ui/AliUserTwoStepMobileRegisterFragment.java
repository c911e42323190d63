// Stand-in for AliUserTwoStepMobileRegisterFragment from the maker's SDK (com.ali.user.mobile.register.ui): only the members the app calls.
package com.ali.user.mobile.register.ui;

public class AliUserTwoStepMobileRegisterFragment extends androidx.fragment.app.Fragment implements android.view.View.OnClickListener {
    protected void initViews(android.view.View rootView) {
    }
    public String getPageName() {
        return null;
    }
    protected com.ali.user.mobile.register.ProtocolModel getProtocolModel() {
        return null;
    }
    protected int getLayoutContent() {
        return 0;
    }
    public void onClick(android.view.View v) {
    }
}
