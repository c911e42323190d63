/*
 * Chooses once per process a root directory for update files and derives fixed subpaths from it.
 * The first candidate is "update_needed_dir" under the app's external files directory, but only
 * when external storage is mounted. It must exist or be creatable and have at least 10240 bytes
 * free. Otherwise the app-private internal directory of the same name is tried under the same
 * conditions. From the chosen root come the cv1, cv2 and download directories, with tmp_extract
 * nested under download. If neither candidate passes, every path stays null, and the
 * package-private getters return null.
 */
package com.taobao.trip.common.update;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;

import java.io.File;

import app.util.StringAppender3;
import app.util.StringPairBuilder;

public class PathWorker {
	private static transient ISurgeon $surgeonFlag;
	/**
	 * Null when no candidate passes; cv1Dir, cv2Dir, downloadDir and extractDir are then null as
	 * well.
	 */
	private String rootDir;
	private String cv1Dir;
	private String cv2Dir;
	private String downloadDir;
	private String extractDir;

	String getRootDir() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return rootDir;
	}

	String getDir1() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
		}
		return cv1Dir;
	}

	String getDir2() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return cv2Dir;
	}

	String getDownloadDir() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
		}
		return downloadDir;
	}

	String getExtractDir() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return extractDir;
	}

	private PathWorker() {
		// When key "6" is handled by the hook, the candidate search is skipped, but the rootDir
		// check and path derivation below still run.
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this});
		} else {
			String availableDir = null;
			ISurgeon surgeon1 = $surgeonFlag;
			if (InstrumentAPI.support(surgeon1, "9")) {
				availableDir = (String) surgeon1.surgeon$dispatch("9", new Object[]{this});
			} else {
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					File sdcard = StaticContext.getContext().getExternalFilesDir(null);
					if (sdcard != null) {
						// External candidate, built only when storage reports MEDIA_MOUNTED and
						// getExternalFilesDir returns a directory.
						availableDir = StringPairBuilder.appendPair(new StringBuilder().append(sdcard.getAbsolutePath()), File.separator, "update_needed_dir");
					}
				}
			}

			// the internal directory is only tried when the external one lacks space or is missing
			boolean tryInternal = true;
			if (!TextUtils.isEmpty(availableDir)) {
				File sdcardDir = new File(availableDir);
				boolean sdcardAvailable = (sdcardDir.exists()) ? true : sdcardDir.mkdirs(); 	// make the directory.
				if (!sdcardAvailable) {
					tryInternal = true;
				} else if (getAvailableSpace(availableDir) >= (10L << 10)) {// 10K
					rootDir = availableDir;
					tryInternal = false;
				}
			}

			if (tryInternal) {
				availableDir = null;
				ISurgeon surgeon2 = $surgeonFlag;
				if (InstrumentAPI.support(surgeon2, "7")) {
					availableDir = (String) surgeon2.surgeon$dispatch("7", new Object[]{this});
				} else {
					// Internal fallback: an app-private directory obtained from getDir with
					// MODE_PRIVATE.
					File virtualRoot = StaticContext.getContext().getDir("update_needed_dir", Context.MODE_PRIVATE);
					if (virtualRoot != null) {
						availableDir = virtualRoot.getAbsolutePath();
					}
				}

				if (!TextUtils.isEmpty(availableDir)) {
					File rootdir = new File(availableDir);
					boolean usable = (rootdir.exists()) ? true : rootdir.mkdirs();
					// The same existence and free-space test applies here; if it fails, rootDir
					// stays null.
					if (usable && getAvailableSpace(availableDir) >= (10L << 10)) {
						rootDir = availableDir;
					}
				}
			}
		}

		// Leaving here keeps every derived path null, so callers of the getters must handle null.
		if (TextUtils.isEmpty(rootDir)) {
			// 连内部存储都没有可用存储空间，这时候瘫着吧
			return;
		}

		// Roots that do not end in File.separator are rebuilt through StringPairBuilder.appendPair
		// with the separator, before the subdirectory names are added.
		if (!rootDir.endsWith(File.separator)) {
			rootDir = StringPairBuilder.appendPair(new StringBuilder(), rootDir, File.separator);
		}
		cv1Dir = StringAppender3.appendThreeReturn(new StringBuilder(), rootDir, "cv1",
		File.separator);
		cv2Dir = StringAppender3.appendThreeReturn(new StringBuilder(), rootDir, "cv2",
		File.separator);
		downloadDir = StringAppender3.appendThreeReturn(new StringBuilder(), rootDir,
		"download", File.separator);
		// Built from downloadDir rather than rootDir, so the extract directory sits inside the
		// download directory.
		extractDir = StringAppender3.appendThreeReturn(new StringBuilder(), downloadDir,
		"tmp_extract", File.separator);
	}

	/**
	 * Free space is available blocks times block size, computed in long. Example: 4096-byte blocks
	 * with 3 available give 12288 bytes, which passes the 10240 check, while 2 blocks give 8192,
	 * which fails.
	 */
	private long getAvailableSpace(String dir) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			return ((Long) surgeon.surgeon$dispatch("10", new Object[]{this, dir})).longValue();
		}
		try {
			StatFs sf = new StatFs(dir);
			long singleBlockSize;
			try {
				singleBlockSize = sf.getBlockSize();
			} catch (NoSuchMethodError e) {
				// The int-returning StatFs methods are tried first; a NoSuchMethodError switches
				// to the long variants in the helper classes below.
				singleBlockSize = BlockSize.getBlockSizeLong(sf);
			}
			long availableBlocks;
			try {
				availableBlocks = sf.getAvailableBlocks();
			} catch (NoSuchMethodError e) {
				availableBlocks = AvailableBlocks.getAvailableBlocksLong(sf);
			}
			return availableBlocks * singleBlockSize;
		} catch (Exception e) {
			Log.w("", e);
			// Any failure counts as 0 bytes, which is below the threshold, so that directory is
			// rejected.
			return 0;
		}
	}

	@TargetApi(18)
	public static class AvailableBlocks {
		private static transient ISurgeon $surgeonFlag;

		private AvailableBlocks() {}

		static long getAvailableBlocksLong(StatFs fs) {
			ISurgeon surgeon = $surgeonFlag;
			return InstrumentAPI.support(surgeon, "1")
					? ((Long) surgeon.surgeon$dispatch("1", new Object[]{fs})).longValue() : fs.getAvailableBlocksLong();
		}
	}

	/**
	 * Same arrangement as AvailableBlocks, for getBlockSizeLong.
	 */
	@TargetApi(18)
	public static class BlockSize {
		private static transient ISurgeon $surgeonFlag;

		private BlockSize() {}

		static long getBlockSizeLong(StatFs fs) {
			ISurgeon surgeon = $surgeonFlag;
			return InstrumentAPI.support(surgeon, "1")
					? ((Long) surgeon.surgeon$dispatch("1", new Object[]{fs})).longValue() : fs.getBlockSizeLong();
		}
	}

	private static class SLocker {
		/**
		 * Created on the first getInstance call, so the directory choice is made once and not
		 * re-evaluated if storage changes later in the process.
		 */
		public static final PathWorker sIntance = new PathWorker();
	}

	public static PathWorker getInstance() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			return (PathWorker) surgeon.surgeon$dispatch("8", new Object[0]);
		}
		return SLocker.sIntance;
	}
}
