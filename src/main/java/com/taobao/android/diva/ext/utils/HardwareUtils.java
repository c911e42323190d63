/*
 * Reads the device's hardware name from /proc/cpuinfo and its total memory from /proc/meminfo, and
 * caches each in a static field. The two getters do not block: the first call hands the file read
 * to AsyncTask's shared executor and returns whatever is cached at that moment, which is null or 0
 * until the background read finishes. Later calls return the cached value. readTotalMemory
 * performs the same memory parse synchronously on the calling thread.
 */
package com.taobao.android.diva.ext.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class HardwareUtils {

	private static boolean sCpuInfoRead = false;
	/**
	 * Volatile so a value written by the background read is visible to the thread calling
	 * getCpuName.
	 */
	private static volatile String sCpuName;
	private static boolean sMemoryRead;
	private static volatile long sMemorySize;

	public static String getCpuName() {

		if (!sCpuInfoRead) {
			AsyncTask.execute(new Runnable() {
				@Override
				public void run() {

					FileReader fr = null;
					BufferedReader br = null;

					try {
						fr = new FileReader("/proc/cpuinfo");
						br = new BufferedReader(fr);
						String line;
						while ((line = br.readLine()) != null) {
							if (line.startsWith("Hardware")) {
								// The limit of 2 keeps any further colons inside the value, e.g.
								// "Hardware\t: X:Y" gives ["Hardware\t", "X:Y"].
								String[] pairs = line.split(":\\s+", 2);
								if (pairs != null && pairs.length >= 2) {
									if (!TextUtils.isEmpty(pairs[1])) {
										sCpuName = pairs[1];
										break;
									}
								}
							}
						}
					} catch (Exception e) {
						Log.w(TAG, e.toString());
					} finally {
						if (fr != null) {
							try {
								fr.close();
							} catch (IOException e) {
								Log.w(TAG, e.toString());
							}
						}
						if (br != null) {
							try {
								br.close();
							} catch (IOException e) {
								Log.w(TAG, e.toString());
							}
						}
					}
				}
			});
		}
		// Set right after the first scheduling, so later calls never start another read; if no
		// usable Hardware line is found, the name stays null.
		sCpuInfoRead = true;

		return sCpuName;
	}

	public static long getTotalMemory() {
		// Only a positive size counts as cached; 0 means not read yet or the read failed.
		if (sMemorySize > 0) {
			return sMemorySize;
		}
		if (!sMemoryRead) {
			AsyncTask.execute(new Runnable() {
				@Override
				public void run() {
					readTotalMemory();
				}
			});
		}
		sMemoryRead = true;
		return sMemorySize;
	}

	/**
	 * Parses the first line of /proc/meminfo by whitespace, e.g. "MemTotal:  3891234 kB" gives
	 * result[1] = "3891234", stored in the kB units the line carries.
	 */
	public static long readTotalMemory() {
		if (sMemorySize > 0) {
			return sMemorySize;
		}

		BufferedReader localBufferedReader = null;
		try {
			localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			String line = localBufferedReader.readLine();
			if (!TextUtils.isEmpty(line)) {
				String[] result = line.split("\\s+");
				if (result.length > 1) {
					sMemorySize = Long.parseLong(result[1]);
					return sMemorySize;
				}
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			if (localBufferedReader != null)
				try {
					localBufferedReader.close();
				} catch (IOException e) {
					Log.w(TAG, e.toString());
				}
		}
		// Reached on a parse or I/O failure, returning 0 unless an earlier read had succeeded.
		return sMemorySize;
	}

	public static String TAG = "HardwareUtils";
}
