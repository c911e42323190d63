/*
 * Declares a closeable cache type with nested editor, entry, snapshot and cleanup types. Nearly
 * every method first reads its own class's static ISurgeon field and asks InstrumentAPI.support
 * whether that hook handles the method's string id. When the hook accepts the id, the work goes to
 * surgeon$dispatch with an Object array holding the receiver followed by the parameters. Otherwise
 * the local body runs. Each nested class declares its own hook field, so ids such as "1" only need
 * to be unique within one class.
 */
package mivevan.android.cache.disk;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.utils.CacheUtil;

import java.io.Closeable;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

public final class DiskLruCacheWithQualifier implements Closeable {
    /**
     * Static and transient, so every instance shares it and it is never serialized. The nested
     * classes each declare their own field of this name, so a hook set here does not reach them.
     */
    private static transient ISurgeon $surgeonFlag;

    static {
        // Output stream that discards everything written to it.
        new OutputStream() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void write(int b) throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                // No return follows the dispatch, but the body is otherwise empty, so the byte is
                // discarded on both paths.
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, b});
                }
            }
        };
    }

    public interface QualifyMatcher {

    }

    public final class Editor {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Forwards writes, flush and close to the wrapped stream in out, and none of these
         * overrides declares IOException, so callers need no checked-exception handling for them.
         */
        public class FaultHidingOutputStream extends FilterOutputStream {
            private static transient ISurgeon $surgeonFlag;

            protected FaultHidingOutputStream() {
                super(null);
            }

            @Override
            public void write(int oneByte) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, oneByte});
                    return;
                }
                try {
                    out.write(oneByte);
                } catch (IOException e) {
                    Objects.requireNonNull(null);
                }
            }

            @Override
            public void write(byte[] buffer, int offset, int length) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, buffer, offset, length});
                    return;
                }
                try {
                    // Passes the whole array slice through in one call, rather than byte by byte
                    // as FilterOutputStream's own version of this method does.
                    out.write(buffer, offset, length);
                } catch (IOException e) {
                    Objects.requireNonNull(null);
                }
            }

            @Override
            public void close() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                try {
                    out.close();
                } catch (IOException e) {
                    Objects.requireNonNull(null);
                }
            }

            @Override
            public void flush() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                try {
                    out.flush();
                } catch (IOException e) {
                    Objects.requireNonNull(null);
                }
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
    }

    public final class Entry {
        private static transient ISurgeon $surgeonFlag;
    }

    public final class Snapshot implements Closeable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void close() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this});
                return;
            }
            CacheUtil.closeQuietly(null);
        }
    }

    /**
     * Accepts only 1 to 120 characters drawn from lowercase ASCII letters, digits, underscore and
     * hyphen: "img_01-a" matches, while "Img" and the empty string do not.
     */
    static final Pattern keyPattern = Pattern.compile("[a-z0-9_-]{1,120}");

    private static class CleanupCallable implements Callable<Void> {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Void call() throws Exception {
            // This check is the reverse of the other methods: without a hook that accepts id "1",
            // call throws NullPointerException. With such a hook, call returns the dispatch result
            // cast to Void.
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw new NullPointerException();
            }
            return (Void) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
