// Stand-in for AliUserTwoStepMobileRegisterFragment from the maker's SDK (com.ali.user.mobile.register.ui): only the members the app calls.
package com.ali.user.mobile.register.ui;

public class AliUserTwoStepMobileRegisterFragment extends androidx.fragment.app.Fragment {
    public void initViews(android.view.View rootView) {
    }
    public Object getPageName() {
        return null;
    }
    public com.ali.user.mobile.register.ProtocolModel getProtocolModel() {
        return null;
    }
    public int getLayoutContent() {
        return 0;
    }
    public void onClick(android.view.View v) {
    }
}
