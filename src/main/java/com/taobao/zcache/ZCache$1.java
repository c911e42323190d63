package com.taobao.zcache;

final class ZCache$1 extends Thread {
    @Override
    public void run() {
        // Reading mode forces ZCache's static initializer, and with it the executor, to run.
        int mode = ZCache.mode;
    }
}
