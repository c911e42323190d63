// Stand-in for the maker's repackaged I/O library (com.r2.diablo.sdk.okio): only the members the app calls, over a java.io stream.
package com.r2.diablo.sdk.okio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class BufferedSource implements Closeable {
    private final BufferedInputStream in;

    public BufferedSource(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    // Consumes the given leading bytes when the source starts with them; otherwise reads nothing.
    public boolean skipIfStartsWith(byte[] prefix) throws IOException {
        in.mark(prefix.length);
        for (byte b : prefix) {
            if (in.read() != (b & 0xff)) {
                in.reset();
                return false;
            }
        }
        return true;
    }

    public String readString(Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), charset);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
