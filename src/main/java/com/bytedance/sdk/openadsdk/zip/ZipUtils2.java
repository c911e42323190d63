/*
 * Builds zip archives from either the regular files directly inside a directory or an in-memory
 * map of byte arrays. Both methods copy data through a 4096-byte buffer, one entry at a time.
 * Neither method throws. zipDirectory reports nothing back, while zipMap returns whether the
 * archive was closed without error.
 */
package com.bytedance.sdk.openadsdk.zip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils2 {
    /**
     * Only the top level is archived: subdirectories are skipped rather than walked. If sourceDir
     * is not a directory, no archive file is created, and any exception is printed and swallowed.
     */
    public static void zipDirectory(String sourceDir, String zipPath) {
        try {
            File dir = new File(sourceDir);
            if (dir.isDirectory()) {
                String[] names = dir.list();
                byte[] buffer = new byte[4096];
                ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
                for (String name : names) {
                    File child = new File(dir, name);
                    if (!child.isDirectory()) {
                        // entries are stored by file name only
                        String path = child.getPath();
                        // Example: "/data/logs/a.txt" ends with the last "/" at index 10, so the
                        // entry name becomes "a.txt".
                        int lastIndexOf = path.lastIndexOf("/");
                        if (lastIndexOf != -1 && lastIndexOf != path.length()) {
                            path = path.substring(lastIndexOf + 1);
                        }
                        InputStream inputStream = new FileInputStream(child);
                        ZipEntry zipEntry = new ZipEntry(path);
                        zipOutputStream.putNextEntry(zipEntry);
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            zipOutputStream.write(buffer, 0, read);
                        }
                        inputStream.close();
                    }
                }
                zipOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries from every group are written flat under their inner key alone. The group key never
     * appears in the archive. Null groups and null byte arrays are skipped, and entry order
     * follows HashMap iteration.
     */
    public static boolean zipMap(HashMap<String, HashMap<String, byte[]>> groups, String zipPath) {
        try {
            Set<String> keySet = groups.keySet();
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
            byte[] buffer = new byte[4096];
            for (String groupKey : keySet) {
                HashMap<String, byte[]> entries = groups.get(groupKey);
                if (entries != null) {
                    for (String entryName : entries.keySet()) {
                        byte[] data = entries.get(entryName);
                        if (data != null) {
                            InputStream inputStream = new ByteArrayInputStream(data);
                            // ZipOutputStream rejects an entry name it has already written with a
                            // ZipException. So the same inner key in two groups ends in the catch
                            // below, and the method returns false.
                            zipOutputStream.putNextEntry(new ZipEntry(entryName));
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                zipOutputStream.write(buffer, 0, read);
                            }
                            inputStream.close();
                        }
                    }
                }
            }
            zipOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one partway through writing, is reported only as false after
            // the stack trace is printed.
            return false;
        }
    }
}
