/*
 * Abstract file cache reached through one lazily created, process-wide SDCardFileCache.
 */
package com.taobao.trip.messagecenter.common.util;

import android.content.Context;

import java.io.Serializable;

public abstract class FileCache {
	private static FileCache sFileCache;

	public static FileCache getInstance(Context context) {
		// The lock ensures only one instance is created. The context from the first call is used,
		// and contexts passed later are ignored.
		synchronized (FileCache.class) {
			if (sFileCache == null) {
				sFileCache = new SDCardFileCache(context);
			}
		}
		return sFileCache;
	}

	public abstract boolean exists(String fileName);

	public abstract Serializable loadSerializableFromFile(String fileName);
}
