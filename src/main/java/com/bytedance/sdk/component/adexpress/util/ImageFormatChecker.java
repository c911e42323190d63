/*
 * Decides whether a byte array is an animated PNG by checking the PNG signature and then walking
 * the chunk list until a chunk whose type equals CHUNK_TYPE is found. Any malformed or truncated
 * input makes it return false.
 */
package com.bytedance.sdk.component.adexpress.util;

import java.util.Arrays;

public class ImageFormatChecker {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};
    private static final byte[] CHUNK_TYPE = {0x61, 0x63, 0x54, 0x4C};

    public static boolean isAnimatedPng(byte[] data) {
        try {
            if (!startsWithPNG(data)) {
                return false;
            }

            // Chunks begin right after the 8-byte signature.
            int position = 8;

            // A chunk needs at least 12 bytes (length, type, CRC). The position >= 0 test stops
            // the loop if adding a huge length wraps the int negative.
            while (position >= 0 && position + 12 <= data.length) {
                // 读取数据块的长度
                int length = ((data[position] & 0xFF) << 24)
                        | ((data[position + 1] & 0xFF) << 16)
                        | ((data[position + 2] & 0xFF) << 8)
                        | (data[position + 3] & 0xFF);
                // The length is read big-endian, so a first byte with its high bit set produces a
                // negative value, which ends the scan with false.
                if (length < 0) {
                    return false;
                }

                position += 4;

                // 读取数据块类型
                byte[] type = new byte[4];
                System.arraycopy(data, position, type, 0, 4);
                position += 4;

                // 如果是 acTL 数据块，则图片为动态 PNG
                if (Arrays.equals(type, CHUNK_TYPE)) {
                    return true;
                }

                // 跳过数据块的数据和 CRC 校验码
                position += length + 4;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null array throws here; isAnimatedPng catches that and returns false.
     */
    private static boolean startsWithPNG(byte[] data) {
        if (data.length < PNG_SIGNATURE.length) {
            return false;
        }

        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (data[i] != PNG_SIGNATURE[i]) {
                return false;
            }
        }

        return true;
    }
}
