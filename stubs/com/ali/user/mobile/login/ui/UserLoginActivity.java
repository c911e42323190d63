// Stand-in for UserLoginActivity from the maker's SDK (com.ali.user.mobile.login.ui): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class UserLoginActivity extends androidx.appcompat.app.AppCompatActivity {
}
