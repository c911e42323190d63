// Stand-in for LoginApprearanceExtensions from the maker's SDK (com.ali.user.mobile.common.api): how the host app
// dresses the SDK's login page, including the host's own fragments that the login page shows in place of the SDK's.
package com.ali.user.mobile.common.api;

import androidx.fragment.app.Fragment;

public class LoginApprearanceExtensions {
    private boolean needHelp;
    private Class<? extends Fragment> loginFragment;
    private Class<? extends Fragment> mobileLoginFragment;
    private Class<? extends Fragment> oneKeyLoginFragment;
    private Class<? extends Fragment> registerFragment;

    public void setNeedHelp(boolean needHelp) {
        this.needHelp = needHelp;
    }

    public void setFullyCustomizedLoginFragment(Class<? extends Fragment> fragment) {
        loginFragment = fragment;
    }

    public Class<? extends Fragment> getFullyCustomizedLoginFragment() {
        return loginFragment;
    }

    public void setFullyCustomizedMobileLoginFragment(Class<? extends Fragment> fragment) {
        mobileLoginFragment = fragment;
    }

    public Class<? extends Fragment> getFullyCustomizedMobileLoginFragment() {
        return mobileLoginFragment;
    }

    /** The carrier one-key page; the login page never shows it, as there is no carrier service to give a number. */
    public void setFullyCustomizedOneKeyLoginFragment(Class<? extends Fragment> fragment) {
        oneKeyLoginFragment = fragment;
    }

    public void setFullyCustomizedTwoStepMobileRegisterFragment(Class<? extends Fragment> fragment) {
        registerFragment = fragment;
    }

    public Class<? extends Fragment> getFullyCustomizedTwoStepMobileRegisterFragment() {
        return registerFragment;
    }
}
