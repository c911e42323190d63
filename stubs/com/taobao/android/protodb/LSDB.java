// Stand-in for the protodb key-value store SDK (com.taobao.android.protodb): keeps each value as a file in the
// store's directory, named by its URL-encoded key, and hands it back until it is deleted or its ttl has passed.
package com.taobao.android.protodb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class LSDB {
    private static final Map<String, LSDB> sOpen = new HashMap<>();

    private final File dir;

    private LSDB(File dir) {
        this.dir = dir;
    }

    /** opens (creating it if needed) the store in the directory; null when the directory cannot be made */
    public static LSDB open(String dirPath, Config config) {
        synchronized (sOpen) {
            LSDB db = sOpen.get(dirPath);
            if (db == null) {
                File dir = new File(dirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return null;
                }
                db = new LSDB(dir);
                sOpen.put(dirPath, db);
            }
            return db;
        }
    }

    private File fileOf(Key key) {
        try {
            return new File(dir, URLEncoder.encode(key.getStringKey(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private File live(Key key) {
        File f = fileOf(key);
        File ttl = new File(f.getPath() + ".ttl");
        if (f.isFile() && ttl.isFile()) {
            try {
                long expiry = Long.parseLong(new String(read(ttl), "UTF-8").trim());
                if (expiry > 0 && System.currentTimeMillis() > expiry) {
                    f.delete();
                    ttl.delete();
                    return null;
                }
            } catch (IOException | NumberFormatException e) {
                return f;
            }
        }
        return f.isFile() ? f : null;
    }

    /** the size of the value in bytes, or -1 when there is none */
    public synchronized long getDataSize(Key key) {
        File f = live(key);
        return f == null ? -1 : f.length();
    }

    /** stores the stream's bytes; ttl in seconds, 0 or less keeps them until deleted */
    public synchronized boolean insertStream(Key key, int ttl, InputStream in) {
        File f = fileOf(key);
        File tmp = new File(f.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        File ttlFile = new File(f.getPath() + ".ttl");
        if (ttl > 0) {
            try (OutputStream out = new FileOutputStream(ttlFile)) {
                out.write(String.valueOf(System.currentTimeMillis() + ttl * 1000L).getBytes("UTF-8"));
            } catch (IOException e) {
                tmp.delete();
                return false;
            }
        } else {
            ttlFile.delete();
        }
        return tmp.renameTo(f);
    }

    public synchronized byte[] getBinary(Key key) {
        File f = live(key);
        if (f == null) {
            return null;
        }
        try {
            return read(f);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean delete(Key key) {
        File f = fileOf(key);
        new File(f.getPath() + ".ttl").delete();
        return f.delete();
    }

    /** the keys from start (inclusive) to end (exclusive), in order */
    public synchronized Iterator<Key> keyIterator(Key start, Key end) {
        TreeSet<String> keys = new TreeSet<>();
        String[] names = dir.list();
        if (names != null) {
            for (String n : names) {
                if (n.endsWith(".ttl") || n.endsWith(".tmp")) {
                    continue;
                }
                try {
                    String k = URLDecoder.decode(n, "UTF-8");
                    if (k.compareTo(start.getStringKey()) >= 0 && k.compareTo(end.getStringKey()) < 0
                            && live(new Key(k)) != null) {
                        keys.add(k);
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // a file that is not one of ours
                }
            }
        }
        List<Key> list = new ArrayList<>();
        for (String k : keys) {
            list.add(new Key(k));
        }
        return new Iterator<>(list);
    }

    private static byte[] read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
