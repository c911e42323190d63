// Stand-in for the SKU test tool (com.taobao.android.sku.autotest): the CRC-64/ECMA checksum (reflected, as object storage reports it) of the bytes written.
package com.taobao.android.sku.autotest;

import java.util.zip.Checksum;

/**
 * Table-driven reflected CRC-64; updates invert the stored value before and after, so calls chain;
 * reset restarts at 0.
 */
public class CRC64 implements Checksum {
    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long crc = n;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            TABLE[n] = crc;
        }
    }

    private long value;

    @Override
    public void update(int b) {
        long crc = ~value;
        crc = TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        value = ~crc;
    }

    @Override
    public void update(byte[] b, int off, int len) {
        long crc = ~value;
        for (int i = off; i < off + len; i++) {
            crc = TABLE[(int) ((crc ^ b[i]) & 0xff)] ^ (crc >>> 8);
        }
        value = ~crc;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public void reset() {
        value = 0;
    }
}
