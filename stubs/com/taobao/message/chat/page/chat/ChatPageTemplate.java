// Stand-in for the messaging SDK (com.taobao.message.chat.page.chat): only the members the app calls; no service behind it.
package com.taobao.message.chat.page.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import com.taobao.message.container.common.custom.protocol.OpenContext;

public class ChatPageTemplate {
    public void onBindPage(Object p0) {
        
    }
    public void onCreate(Bundle p0) {
        
    }
    public boolean isOnCreateOnLoad() {
        return false;
    }
    public void onStop() {
        
    }
    public void onActivityResult(int p0, int p1, Intent p2) {
        
    }
    public void onRequestPermissionsResult(int p0, String[] p1, int[] p2) {
        
    }
    public void onPause() {
        
    }
    public void onReady() {
        
    }
    public void onResume() {
        
    }
    public void onDestroy() {
        
    }
    public boolean onCreateOptionsMenu(Menu p0) {
        return false;
    }
    public void onNewIntent(Intent p0) {
        
    }
    public OpenContext getDynamicContainer() {
        return null;
    }
    public boolean isLoginRequired() {
        return false;
    }
}
