/*
 * Keeps no index or journal: every decision is read from the directory itself. An entry is
 * readable when all its value files exist, file modification times order entries for eviction, and
 * file lengths give the size. open wipes the directory when the version file's stamp differs and
 * then trims; get refreshes the times of an entry's files; commit renames an Editor's temp files
 * over the values under the cache lock and trims again. After close, the calls that check the flag
 * throw IllegalStateException.
 */
package mivevan.android.cache.disk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A disk cache of up to maxSize bytes. Each entry is a key with valueCount values, stored as the
 * files "key.0", "key.1", ... in the cache directory. An edit writes to ".tmp" files that commit
 * puts in place. Reading an entry marks it as used; when the cache grows past maxSize the entries
 * used longest ago are removed. A change of appVersion or valueCount empties the cache.
 */
public final class DiskLruCache implements Closeable {
    private static final String VERSION_FILE = "version";
    /**
     * Keys hold no dot, so the last '.' in a value file name always separates the key from the
     * index, which trimToSize relies on; the pattern also keeps keys usable as file names.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Both limits must be positive; zero or a negative value throws before the directory is
        // touched.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 || valueCount <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // The stamp is appVersion and valueCount joined by a comma, e.g. 3 and 2 give "3,2"; a
        // missing version file or any other text in it wipes the whole directory, subdirectories
        // included, before the new stamp is written.
        String stamp = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!versionFile.exists() || !stamp.equals(readText(versionFile))) {
            deleteContents(directory);
            writeText(versionFile, stamp);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        // Files kept from an earlier run may exceed a smaller maxSize, so the cache is trimmed
        // before its first use.
        cache.trimToSize();
        return cache;
    }

    private static void checkKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tempFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /** The entry of key, or null when it is missing or incomplete. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        checkKey(key);
        // Every one of the valueCount files must exist; with valueCount 2 and only key.0 present,
        // the entry counts as missing.
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].exists()) {
                return null;
            }
        }
        // Setting the modification time to now marks the entry as the most recently used, since
        // trimToSize evicts in order of that time.
        for (File file : files) {
            file.setLastModified(now);
        }
        return new Snapshot(key, files);
    }

    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        checkKey(key);
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        checkKey(key);
        // true when at least one value file was deleted; temp files of a pending edit are left
        // alone.
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (file.exists()) {
                removed |= file.delete();
            }
        }
        return removed;
    }

    public synchronized long size() {
        long size = 0;
        // Counts every file but the version file, .tmp files included, so the result can be larger
        // than the total trimToSize compares with maxSize.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().equals(VERSION_FILE)) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() throws IOException {
        if (!closed) {
            trimToSize();
            closed = true;
        }
    }

    public void delete() throws IOException {
        close();
        deleteContents(directory);
    }

    /** Removes the entries used longest ago until the cache fits in maxSize. */
    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Sums only committed value files; temp files of open edits are neither counted nor
        // evicted.
        long size = 0;
        List<File> values = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            if (name.equals(VERSION_FILE) || name.endsWith(".tmp")) {
                continue;
            }
            values.add(file);
            size += file.length();
        }
        if (size <= maxSize) {
            return;
        }
        // Oldest modification time first, so the files least recently read or written are met
        // first.
        values.sort(new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Each file met removes its whole entry: the key is cut at the last '.' and all valueCount
        // files are deleted. E.g. maxSize 100 with a.0 (60 bytes, oldest) and b.0 (50): the total
        // of 110 drops to 50 once a goes, and the loop stops. Files of an entry already deleted no
        // longer exist, so nothing is subtracted twice.
        for (File file : values) {
            if (size <= maxSize) {
                break;
            }
            String name = file.getName();
            String key = name.substring(0, name.lastIndexOf('.'));
            for (int i = 0; i < valueCount; i++) {
                File value = valueFile(key, i);
                if (value.exists()) {
                    size -= value.length();
                    value.delete();
                }
            }
        }
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // A file that vanished between listing and deleting counts as deleted; any other
            // failure stops with an IOException.
            if (!file.delete() && file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the length at open; read may return fewer bytes per call,
            // hence the loop, and if the file shrank only the bytes read are decoded.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static void writeText(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /** The values of an entry as they were when it was read. */
    public final class Snapshot implements Closeable {
        private final String key;
        private final File[] files;

        private Snapshot(String key, File[] files) {
            this.key = key;
            this.files = files;
        }

        public Editor edit() throws IOException {
            return DiskLruCache.this.edit(key);
        }

        public File getFile(int index) {
            return files[index];
        }

        public InputStream getInputStream(int index) {
            try {
                return new FileInputStream(files[index]);
            } catch (FileNotFoundException e) {
                // null when the file has gone since get, e.g. after remove or a trim.
                return null;
            }
        }

        public String getString(int index) throws IOException {
            return readText(files[index]);
        }

        public long getLength(int index) {
            return files[index].length();
        }

        @Override
        public void close() {
        }
    }

    /** Writes the values of an entry; nothing shows until commit. */
    public final class Editor {
        private final String key;
        /**
         * One flag per index, set as soon as a value is opened or written, even when nothing is
         * then written to the stream.
         */
        private final boolean[] written;
        private boolean done;

        private Editor(String key) {
            this.key = key;
            this.written = new boolean[valueCount];
        }

        /**
         * The temp file is created at once, empty, and commit moves it in place as it stands.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            written[index] = true;
            return new FileOutputStream(tempFile(key, index));
        }

        public void set(int index, String value) throws IOException {
            written[index] = true;
            writeText(tempFile(key, index), value);
        }

        /**
         * Reads the committed value, never one this editor has written but not yet committed.
         */
        public String getString(int index) throws IOException {
            File file = valueFile(key, index);
            return file.exists() ? readText(file) : null;
        }

        /** Puts the written values in place; a value not written keeps its old file, if any. */
        public void commit() throws IOException {
            // Runs under the cache lock, so get and trimToSize never see an entry half moved.
            // Indexes are handled in order: with valueCount 2 and a new key where only index 0 was
            // set, key.0 is moved in first, then index 1 has no value, the temp files are deleted
            // and IllegalStateException is thrown.
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    if (written[i]) {
                        File target = valueFile(key, i);
                        target.delete();
                        if (!tempFile(key, i).renameTo(target)) {
                            throw new IOException("failed to commit " + target);
                        }
                    } else if (!valueFile(key, i).exists()) {
                        abort();
                        throw new IllegalStateException("entry " + key + " has no value for index " + i);
                    }
                }
                // The trim after every commit brings the cache back under maxSize; the new files
                // carry the time they were written, so older entries go first.
                done = true;
                trimToSize();
            }
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tempFile(key, i).delete();
            }
            done = true;
        }

        /**
         * Suits a finally block: it does nothing once commit or abort has run.
         */
        public void abortUnlessCommitted() {
            if (!done) {
                abort();
            }
        }
    }
}
