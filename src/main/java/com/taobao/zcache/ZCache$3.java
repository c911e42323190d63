package com.taobao.zcache;

final class ZCache$3 implements Runnable {
    @Override
    public void run() {
        // Running this always throws NullPointerException.
        throw null;
    }
}
