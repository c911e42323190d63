// Stand-in for the messaging SDK (com.taobao.message.chat.page.base): only the members the app calls; no service behind it.
package com.taobao.message.chat.page.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import com.taobao.message.container.common.custom.protocol.OpenContext;

public interface IPage {
    default Intent getIntent() {
        return null;
    }
    void onRequestPermissionsResult(int p0, String[] p1, int[] p2);
    void onBackPressed();
    boolean onKeyDown(int p0, KeyEvent p1);
    String getCurrentUrl();
    String getPageName();
    String getPageSpmCnt();
    boolean onCreateOptionsMenu(Menu p0);
    OpenContext getDynamicContainer();
    default Object buildSpmId(String p0, String p1) {
        return null;
    }
    default IPage getInstance() {
        return null;
    }
    default void requestCardStatus(String p0, String p1, String p2, Object p3) {
        
    }
}
