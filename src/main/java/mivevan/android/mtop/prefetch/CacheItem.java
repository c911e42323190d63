/*
 * Holds one prefetched response together with the request that produced it, the task messages
 * attached to it, its prefetch status and the time the response was stored. It also offers static
 * helpers that turn any object into bytes and back through Java serialization, with optional
 * encryption. The memory policies read the timestamp to judge freshness, so setResponse stamping
 * the current time is what starts an item's expiry clock. Both helpers catch every exception, log
 * it and return a value instead of throwing.
 */
package mivevan.android.mtop.prefetch;

import android.util.Log;

import mivevan.android.cache.utils.CacheUtil;
import mivevan.android.common.utils.EncryptionUtils;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CacheItem implements Serializable {
    public enum PrefetchStatus {
        RUNNING,
        FINISH,
        FAIL
    }

    private ArrayList<MTopNetTaskMessage> mTopNetTaskMessageArrayList;
    /**
     * Epoch milliseconds of the last setResponse or setTimestamp call; policies subtract it from
     * the current clock to get the item's age.
     */
    private long                          timestamp;
    private IMTOPDataObject               request;
    private Object                        response;
    /**
     * Stays null until setStatus is called.
     */
    private PrefetchStatus                mStatus;

    public CacheItem() {
        this.mTopNetTaskMessageArrayList = new ArrayList<MTopNetTaskMessage>(5);
    }

    /**
     * Serializes value into a buffer that starts at 512 bytes and grows as needed, then encrypts
     * the whole array when encryptionUtils is non-null. value and everything it references must be
     * Serializable; if writeObject throws, the exception is logged and null is returned.
     */
    public static byte[] convertToBytes(EncryptionUtils encryptionUtils, Object value) {
        byte[] result = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream(512);
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            result = bos.toByteArray();
            if (encryptionUtils != null) {
                result = encryptionUtils.encrypt(result);
            }
            return result;
        } catch (Exception e) {
            Log.w("StackTrace", e);
            return result;
        } finally {
            // The object stream is closed before the buffer it writes into.
            CacheUtil.closeQuietly(oos);
            CacheUtil.closeQuietly(bos);
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks, so decryption gets the complete buffer,
     * then deserializes one object. Returns null for a null stream or for any read, decrypt or
     * deserialization failure; the caller's inputStream is not closed here.
     */
    public static Object convertToObject(EncryptionUtils encryptionUtils, InputStream inputStream) {
        Object value = null;
        if (inputStream == null) {
            return value;
        }

        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        ByteArrayOutputStream cur = null;
        try {
            cur = new ByteArrayOutputStream();
            byte[] datas = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(datas)) != -1) {
                cur.write(datas, 0, length);
            }
            byte[] bytes = cur.toByteArray();
            if (encryptionUtils != null) {
                // Must be given the same kind of encryptionUtils that convertToBytes used, or
                // readObject will fail and null is returned.
                bytes = encryptionUtils.decrypt(bytes);
            }
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            value = ois.readObject();
        } catch (Exception e) {
            Log.w("StackTrace", e);
        } finally {
            CacheUtil.closeQuietly(ois);
            CacheUtil.closeQuietly(bis);
            CacheUtil.closeQuietly(cur);
        }
        return value;
    }

    public void addMtopNetMessage(MTopNetTaskMessage messages) {
        if (mTopNetTaskMessageArrayList != null) {
            mTopNetTaskMessageArrayList.add(messages);
        }
    }

    public Object getResponse() {
        return response;
    }

    public PrefetchStatus getStatus() {
        return mStatus;
    }

    public ArrayList<MTopNetTaskMessage> getTaskList() {
        return mTopNetTaskMessageArrayList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRequest(IMTOPDataObject request) {
        this.request = request;
        // Only logs; the null request is still stored.
        if (request == null) {
            UniApi.getLogger().i("", "req is null");
        }
    }

    /**
     * Recording the time together with the response restarts the item's freshness window from this
     * call.
     */
    public void setResponse(Object tmp) {
        this.response = tmp;
        this.timestamp = System.currentTimeMillis();
    }

    public void setStatus(PrefetchStatus status) {
        this.mStatus = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
