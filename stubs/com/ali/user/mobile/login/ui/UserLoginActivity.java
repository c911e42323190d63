// Stand-in for UserLoginActivity from the maker's SDK (com.ali.user.mobile.login.ui): the SDK's login page. It shows
// the host's login fragments named in the appearance extension (else the SDK's own), switches between the password,
// SMS and register pages (back returns to the page before), closes once signed in, and reports a cancelled login when it is left unsigned.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.register.ui.AliUserTwoStepMobileRegisterFragment;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserLoginActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showPage("pagePwdLogin", null);
        }
    }

    /** Shows the page of this name: "pagePwdLogin", "pageSmsLogin" or "pageRegister". */
    public void showPage(String page, Bundle args) {
        LoginApprearanceExtensions extensions = AliUserLogin.mAppreanceExtentions;
        Class<? extends Fragment> custom;
        Fragment fragment;
        if ("pageSmsLogin".equals(page)) {
            custom = extensions == null ? null : extensions.getFullyCustomizedMobileLoginFragment();
            fragment = new AliUserMobileLoginFragment();
        } else if ("pageRegister".equals(page)) {
            custom = extensions == null ? null : extensions.getFullyCustomizedTwoStepMobileRegisterFragment();
            fragment = new AliUserTwoStepMobileRegisterFragment();
        } else {
            custom = extensions == null ? null : extensions.getFullyCustomizedLoginFragment();
            fragment = new AliUserLoginFragment();
        }
        if (custom != null) {
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), custom.getName());
        }
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment);
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
            transaction.addToBackStack(page);
        }
        transaction.commit();
    }

    /** The page's form signed the account in: the login is done. */
    public void onLoginDone(String account) {
        Login.loginAsTyped(account);
        finish();
    }

    /** Back returns to the page before, and from the first page leaves the login page. */
    @Override
    public void onBackPressed() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    /** Leaving the page unsigned cancels the login. */
    @Override
    public void finish() {
        if (!isFinishing() && !Login.checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(this, LoginAction.NOTIFY_LOGIN_CANCEL);
        }
        super.finish();
    }
}
