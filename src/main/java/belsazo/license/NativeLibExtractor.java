/*
 * Locates a named native library inside the app's base and split APKs under lib/<abi>/, then
 * copies that zip entry to a target file. extractLibrary calls findLibraryEntry, which returns a
 * LibLocation that holds the zip still open. extractLibrary closes that zip on every exit.
 * listLibraryAbis runs only when the lookup finds nothing, and only to build the exception's
 * report. Checked exceptions from any step are rethrown unchanged through rethrow.
 */
package belsazo.license;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibExtractor implements NativeLinker.Installer {
    // Searches the base APK and all split APKs for lib/<abi>/<libraryName>
    private static LibLocation findLibraryEntry(Context context, String[] abis, String libraryName,
            LinkerInstance instance) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The base APK is searched first. If splitSourceDirs is null or empty, it is the only
        // path. Otherwise a new array puts sourceDir at index 0 ahead of the splits, so two splits
        // give three paths. When several APKs hold the entry, the base APK's copy is used.
        String[] apkPaths = applicationInfo.splitSourceDirs;
        if (apkPaths == null || apkPaths.length == 0) {
            apkPaths = new String[]{applicationInfo.sourceDir};
        } else {
            String[] paths = new String[(apkPaths.length + 1)];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(apkPaths, 0, paths, 1, apkPaths.length);
            apkPaths = paths;
        }
        for (String apkPath : apkPaths) {
            int attempt = 0;
            ZipFile zipFile = null;
            // Opening is tried up to five times per APK. After five IOExceptions zipFile stays
            // null and this APK is skipped.
            while (attempt < 5 && zipFile == null) {
                int nextAttempt = attempt + 1;
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                } catch (IOException e) {
                    attempt = nextAttempt;
                }
            }
            if (zipFile != null) {
                int round = 0;
                while (round < 5) {
                    int nextRound = round + 1;
                    // ABIs are checked in the caller's order, so the first listed ABI present in
                    // this APK is the one returned.
                    for (String abi : abis) {
                        // On Android the separator is '/', so abi "arm64-v8a" and name "libfoo.so"
                        // give "lib/arm64-v8a/libfoo.so".
                        String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        Objects.requireNonNull(instance);
                        String.format(Locale.US, "Looking for %s in APK %s...", new Object[]{entryPath, apkPath});
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            // The returned LibLocation keeps the ZipFile open, and closing it
                            // falls to the caller.
                            return new LibLocation(zipFile, entry);
                        }
                    }
                    round = nextRound;
                }
                // The entry was not found in this APK, so its zip is closed before the next path.
                // A close failure is ignored.
                try {
                    zipFile.close();
                    continue;
                } catch (IOException e) {
                    continue;
                }
            }
        }
        // Null means no APK could be opened, or none held the library under any of the given ABIs.
        return null;
    }

    /**
     * Gathers capture group 1 of every entry name, in every openable APK, that matches the
     * pattern. The set removes duplicates. Any exception thrown here is caught by extractLibrary
     * and its text is reported instead.
     */
    private static String[] listLibraryAbis(Context context, String libraryName) {
        Pattern pattern = Pattern.compile(
                "lib" + File.separatorChar + "" + File.separatorChar + "]*)"
                        + File.separatorChar + libraryName);
        HashSet abis = new HashSet();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] apkPaths = applicationInfo.splitSourceDirs;
        if (apkPaths == null || apkPaths.length == 0) {
            apkPaths = new String[]{applicationInfo.sourceDir};
        } else {
            String[] paths = new String[(apkPaths.length + 1)];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(apkPaths, 0, paths, 1, apkPaths.length);
            apkPaths = paths;
        }
        ZipFile zipFile = null;
        for (String apkPath : apkPaths) {
            try {
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
        }
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
            }
        }
        // HashSet iteration order is unspecified, so the returned ABIs come in no particular
        // order.
        return (String[]) abis.toArray(new String[abis.size()]);
    }

    public final void extractLibrary(Context context, String[] abis, String libraryName, File file,
            LinkerInstance instance) {
        try {
            LibLocation libLocation = null;
            try {
                libLocation = findLibraryEntry(context, abis, libraryName, instance);
                if (libLocation == null) {
                    String[] foundAbis;
                    try {
                        foundAbis = listLibraryAbis(context, libraryName);
                    } catch (Exception e) {
                        foundAbis = new String[]{e.toString()};
                    }
                    // The exception carries both the ABIs that were asked for and those found, or
                    // the error text from listLibraryAbis.
                    throw new LibraryNotFoundException(libraryName, abis, foundAbis);
                }
                // Up to five attempts; an attempt only counts when the written size matches
                for (int attempt = 0; attempt < 5; attempt++) {
                    String.format(Locale.US, "Found %s! Extracting...", new Object[]{libraryName});
                    try {
                        // The target file must exist before it is written. A failed create, or an
                        // IOException, uses up one of the five attempts.
                        if (!file.exists() && !file.createNewFile()) {
                            continue;
                        }
                    } catch (IOException e) {
                        continue;
                    }
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    boolean complete = false;
                    try {
                        inputStream = libLocation.zipFile.getInputStream(libLocation.entry);
                        // Opening a FileOutputStream truncates the file, so a retry overwrites any
                        // partial output from an earlier attempt.
                        fileOutputStream = new FileOutputStream(file);
                        long written = 0;
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            written += (long) read;
                        }
                        fileOutputStream.flush();
                        // Syncing forces the bytes to storage before the size check reads
                        // file.length().
                        fileOutputStream.getFD().sync();
                        // A 10,000-byte entry is read as 4096, 4096 and 1808 bytes, so written is
                        // 10000. The attempt succeeds only if the file also reports 10000.
                        complete = written == file.length();
                    } catch (IOException e) {
                        // the next attempt starts over
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output close.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    if (complete) {
                        // The file is made readable and executable by all users. setWritable(true)
                        // applies to the owner only.
                        file.setReadable(true, false);
                        file.setExecutable(true, false);
                        file.setWritable(true);
                        return;
                    }
                }
            } finally {
                // The zip opened by findLibraryEntry is closed here on success, on failure and on
                // exception.
                if (libLocation != null) {
                    try {
                        if (libLocation.zipFile != null) {
                            libLocation.zipFile.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable is rethrown as is, including the checked IOException and
            // LibraryNotFoundException.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Through the unchecked cast to T, the compiler treats a checked throwable as unchecked.
        // The RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Pairs the still-open zip file with the matching entry so the extractor can stream from it
     * and close it later.
     */
    private static final class LibLocation {
        public ZipEntry entry;
        public ZipFile zipFile;

        public LibLocation(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.entry = zipEntry;
        }
    }
}
