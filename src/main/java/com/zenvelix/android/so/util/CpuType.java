/*
 * Reports the device's processor type. cpuType returns the first ABI the device supports, and when
 * that is empty it falls back to the ro.product.cpu.abi system property read by reflection.
 * isX86Phone builds on that result, while isCPUInfo64 reads /proc/cpuinfo on its own. Each method
 * first checks InstrumentAPI.support with its own key and, when that returns true, returns
 * whatever surgeon$dispatch gives instead.
 */
package com.zenvelix.android.so.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class CpuType {

    private static transient ISurgeon $surgeonFlag;

    public static final String DEFAULT_CPU = "armeabi";

    public static String cpuType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the preferred one, for
        // example arm64-v8a.
        String cpuType = Build.SUPPORTED_ABIS[0];

        if (TextUtils.isEmpty(cpuType)) {
            try {
                // android.os.SystemProperties is hidden from the public API, so its get(String) is
                // reached by reflection; any failure is logged, and cpuType keeps the empty or
                // null value it had.
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method get = SystemProperties.getDeclaredMethod("get", String.class);
                cpuType = (String) get.invoke(SystemProperties, "ro.product.cpu.abi");
            } catch (Exception e) {
                UniApi.c().w("CpuType", e.getLocalizedMessage());
            }
        }

        return cpuType;
    }

    public static boolean isCPUInfo64() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        boolean is64 = false;
        File cpuinfo = new File("/proc/cpuinfo");
        if (cpuinfo.exists()) {
            InputStream in = null;
            BufferedReader buf = null;
            try {
                in = new FileInputStream(cpuinfo);
                buf = new BufferedReader(new InputStreamReader(in), 512);
                String line = buf.readLine();
                if (line != null && line.length() > 0) {
                    // Only the first line of /proc/cpuinfo is examined, and it is lowercased
                    // first, so a line such as "Processor : AArch64 Processor" gives true; a read
                    // error leaves false.
                    is64 = line.toLowerCase(Locale.US).contains("arch64");
                }
            } catch (Throwable ignore) {
                // intentionally blank
            } finally {
                // Each stream is closed in its own try, so a failure while closing the reader
                // still lets the raw stream be closed.
                try {
                    if (buf != null) buf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (in != null) in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return is64;
    }

    public static boolean isX86Phone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        String cpuType = cpuType();
        // Only an exact "x86", in any case, matches, so "x86_64" returns false.
        return !TextUtils.isEmpty(cpuType)
                && "x86".equals(cpuType.toLowerCase());
    }
}
