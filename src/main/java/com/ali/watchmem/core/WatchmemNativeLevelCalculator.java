/*
 * Rates native memory pressure as a WatchmemLevel by reading /proc/zoneinfo.
 * estimateAvailableMemory sums page counters across all zones and converts them to bytes.
 * calculateLevel compares that figure against a baseline that LowMemoryCalculatorProxy computes
 * once in the constructor. Each call records its uptime, so a call made within 20 ms of the
 * previous one can escalate to CRITICAL. After more than ten failed reads in a row, the
 * WatchmemNativeSwitcher.running flag is cleared.
 */
package com.ali.watchmem.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ali.watchmem.core.lowmem.LowMemoryCalculatorProxy;
import com.ali.watchmem.switcher.WatchmemNativeSwitcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import app.util.SubstringFromEnd;

public class WatchmemNativeLevelCalculator implements IWatchmemLevelCalculator {
    private long lastCheckTime;
    /**
     * Baseline fixed at construction. The thresholds in calculateLevel are byte offsets above it.
     */
    private final long totalMemory;
    /**
     * Static, so consecutive failures are counted across all instances; any successful read resets
     * it.
     */
    private static int failureCount = 0;

    public WatchmemNativeLevelCalculator() {
        lastCheckTime = -1;
        totalMemory = LowMemoryCalculatorProxy.getInstance().calculate();
    }

    // Estimates available memory in bytes from /proc/zoneinfo; returns 0 on failure.
    private long estimateAvailableMemory() {
        BufferedReader bufferedReader = null;
        try {
            File file = new File("/proc/zoneinfo");
            bufferedReader = new BufferedReader(new FileReader(file));
            String line;
            long nrFreePages = 0;
            long nrFilePages = 0;
            long high = 0;
            long protection = 0;
            long nrShM = 0;
            long nrUnevictable = 0;
            while ((line = bufferedReader.readLine()) != null) {
                {
                    String[] buffer = line.split(" ");
                    // Compacts the non-empty tokens to the front of the array in place. The length
                    // is unchanged and the tail keeps stale tokens, so buffer[0] and buffer[1] are
                    // the first two real tokens.
                    int i = 0;
                    for (String string : buffer) {
                        if (!TextUtils.isEmpty(string)) {
                            buffer[i++] = string;
                        }
                    }
                    if (buffer.length < 2) {
                        continue;
                    }
                    String key = buffer[0];
                    String value = buffer[1];
                    if ("nr_free_pages".equals(key)) {
                        nrFreePages += Long.valueOf(value.trim());
                    } else if ("nr_file_pages".equals(key)) {
                        nrFilePages += Long.valueOf(value.trim());
                    } else if ("high".equals(key)) {
                        high += Long.valueOf(value.trim());
                    } else if ("nr_shmem".equals(key)) {
                        nrShM += Long.valueOf(value.trim());
                    } else if ("protection:".equals(key)) {
                        // The protection value holds spaces and parentheses, so it is taken from
                        // the whole line after the colon rather than from buffer[1].
                        String[] strings = line.split(":");
                        if (strings.length >= 2) {
                            protection += parseProtectionPages(strings[1]);
                        }
                    } else if ("nr_unevictable".equals(key)) {
                        nrUnevictable += Long.valueOf(value.trim());
                    }
                }
            }
            failureCount = 0;
            // Free pages minus the high watermark and the largest lowmem reserve, each summed over
            // all zones.
            long fullFreePages = nrFreePages - (high + protection);
            // File-backed pages minus shared-memory and unevictable pages.
            long inactiveFile = nrFilePages - nrShM - nrUnevictable;
            // Pages are taken as 4 KiB. For example, 25600 pages give 104857600 bytes (100 MiB).
            long free = fullFreePages * 4 * 1024;
            long inactive = inactiveFile * 4 * 1024;
            // The larger estimate wins. Both can be negative, and a negative result becomes NORMAL
            // in calculateLevel.
            return Math.max(free, inactive);
        } catch (Exception e) {
            failureCount += 1;
            if (failureCount > 10) {
                WatchmemNativeSwitcher.running = false;
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached only after an exception.
        return 0;
    }

    // Returns the largest value of a "protection:" entry such as "(0, 1234, 5678)".
    private long parseProtectionPages(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == '(') {
                string = SubstringFromEnd.substringOffset(string, -1, ++i);
                break;
            }
        }
        // An empty or non-numeric piece throws here, and the caller counts that as a failed read.
        String[] strings = string.split(", ");
        long result = 0;
        for (String str : strings) {
            long value = Long.valueOf(str.trim());
            if (value > result) {
                result = value;
            }
        }
        return result;
    }

    @Override
    public WatchmemLevel calculateLevel() {
        long now = SystemClock.uptimeMillis();
        // The prior check time is saved before being overwritten, so the 20 ms test compares
        // against the previous call. On the first call the -1 start makes the gap uptime plus one.
        long lastCheckTime = this.lastCheckTime;
        this.lastCheckTime = now;
        try {
            long available = estimateAvailableMemory();
            // A failed read or a non-positive estimate is treated as NORMAL.
            if (available <= 0) {
                return WatchmemLevel.NORMAL;
            }
            if (available <= totalMemory / 2) {
                return WatchmemLevel.NORMAL;
            }
            // With a 200 MiB baseline: 100 MiB or less is NORMAL by the check above. Under 210 MiB
            // is CRITICAL. Under 220 MiB is DANGEROUS, or CRITICAL if the previous call was under
            // 20 ms ago. Under 250 MiB is HIGH, and anything higher is NORMAL.
            if (available < 10 * 1024 * 1024 + totalMemory) {
                return WatchmemLevel.CRITICAL;
            }
            if (available < 20 * 1024 * 1024 + totalMemory && now - lastCheckTime < 20) {
                return WatchmemLevel.CRITICAL;
            }
            if (available < 20 * 1024 * 1024 + totalMemory) {
                return WatchmemLevel.DANGEROUS;
            }
            if (available < 50 * 1024 * 1024 + totalMemory) {
                return WatchmemLevel.HIGH;
            }
        } catch (OutOfMemoryError e) {
            return WatchmemLevel.CRITICAL;
        }
        return WatchmemLevel.NORMAL;
    }
}
