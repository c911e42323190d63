package com.alibaba.sharkupload.core;

import java.util.Objects;

/**
 * Runnable named after FilterCenter. It holds no fields and takes no input.
 */
class FilterCenter$3 implements Runnable {
    @Override
    public void run() {
        Objects.requireNonNull(null);
        throw null;
    }
}
