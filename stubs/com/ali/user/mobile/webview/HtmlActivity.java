// Stand-in for HtmlActivity from the maker's SDK (com.ali.user.mobile.webview): only the members the app calls.
package com.ali.user.mobile.webview;

public class HtmlActivity extends androidx.appcompat.app.AppCompatActivity {
}
