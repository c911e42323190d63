/*
 * Extracts a zip archive entry by entry into a directory, creating folders as needed and returning
 * false at the first entry it cannot place or write.
 */
package mivevan.android.common.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /**
     * Extracts every entry of the archive under the directory; false when it cannot be read
     * or an entry would land outside the directory.
     */
    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator keeps a sibling directory whose name merely starts with
            // dest's name from passing the prefix test below.
            String root = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Canonical paths resolve .. segments and links, so a name like ../x is refused
                // before anything is written for it; entries already extracted stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = out.getParentFile();
                // An archive may list a file without its directory entry, so its parents are
                // created here.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                // Both streams close after each entry even when a write throws, and the
                // IOException then reaches the outer catch.
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Files written before the failure are left in place.
            return false;
        }
    }
}
