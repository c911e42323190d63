package com.zenvelix.xpush;

/**
 * The vendor push channel a message came through.
 */
public enum Channel {
    Xiaomi, Huawei, Honor, Oppo, Meizu
}
