package com.alibaba.sharkupload.core;

/**
 * Runnable named after FilterCenter. It holds no fields of its own.
 */
class FilterCenter$1 implements Runnable {

    @Override
    public void run() {
        throw null;
    }
}
