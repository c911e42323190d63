/*
 * Wraps an input stream in an 8192-byte buffer and keeps a running count of bytes handed to
 * callers in mReaded. That count is exposed through getReaded, alongside the buffer's fill mark
 * and read position. Each method first asks InstrumentAPI whether its id is supported. If it is,
 * the call goes to $surgeonFlag.surgeon$dispatch with the receiver and arguments, and that result
 * is returned in place of the local logic.
 */
package com.taobao.trip.train.bridge;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RpcBufferedInputStream extends BufferedInputStream {
    /**
     * Bytes delivered so far; it grows only on the local read paths, so dispatched reads leave it
     * unchanged.
     */
    protected int mReaded;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    public RpcBufferedInputStream(InputStream in) {
        super(in, 8192);
        this.mReaded = 0;
    }

    @Override
    public synchronized int available() throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return super.available();
    }

    /**
     * Returns the inherited count, the index one past the last valid byte in the buffer; count
     * minus getPos() gives the buffered bytes not yet read.
     */
    public int getCount() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.count;
    }

    /**
     * Returns the inherited pos, the next buffer index to read. For example, if the first fill
     * brings 8192 bytes and 100 have been read, pos is 100, count 8192 and mReaded 100.
     */
    public int getPos() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).intValue();
        }
        return this.pos;
    }

    public int getReaded() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{this})).intValue();
        }
        return this.mReaded;
    }

    @Override
    public synchronized int read() throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        int lr = this.mReaded;
        int rt = super.read();
        // Counts the byte only if the superclass call did not already change mReaded, so one byte
        // is never counted twice.
        if (lr == this.mReaded) {
            this.mReaded++;
        }
        return rt;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, buffer})).intValue();
        }
        // Delegates to the three-argument read so counting happens in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, buffer, Integer.valueOf(offset), Integer.valueOf(length)})).intValue();
        }
        int rc = super.read(buffer, offset, length);
        // End of stream (-1) and zero-length reads (0) leave the counter untouched.
        if (rc > 0) {
            this.mReaded += rc;
        }
        return rc;
    }
}
