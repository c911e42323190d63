// Stand-in for the messaging SDK (com.taobao.message.kit.threadpool): only the members the app calls; no service behind it.
package com.taobao.message.kit.threadpool;

public class BaseRunnable {
    public void execute() {
        
    }
}
