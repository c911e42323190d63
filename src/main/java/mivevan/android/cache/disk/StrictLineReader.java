/*
 * Reads lines of US-ASCII text from an InputStream through an 8192-byte buffer, in which bufferPos
 * up to bufferLimit marks the bytes not yet returned. readLine looks for a LF in the buffered
 * bytes and strips a CR just before it. When no LF is buffered, it gathers bytes across refills
 * from fill until one appears. readLine and close lock on the input stream, and close sets the
 * buffer to null, which later readLine calls treat as closed. Every method except the constructor
 * first defers to the class's ISurgeon hook when InstrumentAPI.support accepts its id.
 */
package mivevan.android.cache.disk;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.utils.CacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StrictLineReader implements Closeable {
    private static transient ISurgeon $surgeonFlag;
    private final InputStream inputStream;
    private final Charset charset;
    private byte[] buffer;
    private int bufferPos;
    /**
     * Set to -1 while an unterminated line is being gathered, so it stays -1 if the stream ends
     * before a LF arrives.
     */
    private int bufferLimit;

    public StrictLineReader(InputStream inputStream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only CacheUtil.US_ASCII is accepted; a null charset throws NullPointerException before
        // this check is reached.
        if (!charset.equals(CacheUtil.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override
    public void close() throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        synchronized (inputStream) {
            // Closing twice is harmless: the null buffer doubles as the closed flag, so the stream
            // is closed only once.
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    public boolean isEof() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // True only after a readLine reached the end of the stream partway through a line. Before
        // any read, bufferLimit is 0, so this returns false.
        return bufferLimit == -1;
    }

    public String readLine() throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        synchronized (inputStream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fill()}
            // throw again if that happens; thus we need to handle bufferLimit == -1 as well as bufferLimit == bufferPos.
            if (bufferPos >= bufferLimit) {
                fill();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = bufferPos; i != bufferLimit; ++i) {
                if (buffer[i] == '\n') {
                    // Example: with bytes "ab\r\n" at positions 0 to 3, i is 3 and the CR at
                    // position 2 gives lineEnd 2. "ab" is returned and bufferPos becomes 4. A LF
                    // sitting at bufferPos yields an empty string.
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos,
                            charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferLimit - bufferPos + 80) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String toString() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                    // A trailing CR is trimmed here because it may have ended one fill while its
                    // LF began the next. It may also have been copied along with the bytes before
                    // the LF.
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                // On the first pass this copies the bytes left before the refill; after a refill
                // with no LF, it copies the whole new chunk.
                out.write(buffer, bufferPos, bufferLimit - bufferPos);
                // Mark unterminated line in case fill() throws EOFException or IOException.
                bufferLimit = -1;
                // At end of stream fill throws EOFException, so a final line with no LF is never
                // returned and bufferLimit stays -1.
                fill();

                // Try to find LF in the buffered data and return the line if successful.
                for (int i = bufferPos; i != bufferLimit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fill() throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // read blocks until at least one byte arrives or returns -1, so result is never 0 here. On
        // -1, bufferPos and bufferLimit are left as they were.
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferLimit = result;
    }
}
