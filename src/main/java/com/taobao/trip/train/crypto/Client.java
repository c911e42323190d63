/*
 * Declares native decode and encode entry points that take an Android Context, a key and data, and
 * builds framed byte messages in Java. align writes a tag byte 2, the data length, the data, a tag
 * byte 11, the head length and the head, in that order. The length fields come from
 * NumArrayUtils.mediumToByteArray. Logging goes through UniApi under the TAG below.
 */
package com.taobao.trip.train.crypto;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class Client {
    private static final String TAG = "Tomas-Client";
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    public static native byte[] decode(Context context, byte[] key, byte[] data);

    public static native byte[][] encode(Context context, byte[] key, byte[] data, int mode);

    /**
     * Returns null when either array is null or empty, or when any Throwable occurs while writing.
     * Otherwise the result length is two tag bytes, plus both length arrays, plus data.length and
     * head.length.
     */
    public static byte[] align(byte[] data, byte[] head) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (byte[]) $surgeonFlag.surgeon$dispatch("1", new Object[]{data, head});
        } else if (data == null || data.length == 0 || head == null || head.length == 0) {
            return null;
        } else {
            ByteArrayOutputStream baos = null;
            DataOutputStream dos = null;
            try {
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                byte[] dataLenArray = NumArrayUtils.mediumToByteArray(data.length);
                byte[] headLenArray = NumArrayUtils.mediumToByteArray(head.length);
                dos.write((byte) 2);
                dos.write(dataLenArray);
                dos.write(data);
                dos.write((byte) 11);
                dos.write(headLenArray);
                dos.write(head);
                // Flush before toByteArray so every byte written through dos is in baos.
                dos.flush();
                byte[] byteArray = baos.toByteArray();
                // Close failures are only logged; the array already built is still returned.
                try {
                    baos.close();
                } catch (Throwable th2) {
                    UniApi.c().e(TAG, th2);
                }
                try {
                    dos.close();
                } catch (Throwable ex) {
                    UniApi.c().e(TAG, ex);
                }
                return byteArray;
            } catch (Throwable th3) {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception ex2) {
                        UniApi.c().e(TAG, ex2);
                    }
                }
                return null;
            }
        }
    }
}
