/*
 * Extracts the entries of a zip archive into an output directory and returns the extracted files
 * whose names end with the given suffix. Entries with empty names or names containing ".." are
 * skipped. Directory entries are created but not written. Each file entry is copied in BUFFER_SIZE
 * chunks and synced to storage before the loop moves on.
 */
package com.taobao.android.diva.ext.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
	public static final String TAG = "ZipUtils";
	public static final int    BUFFER_SIZE = 1024;

	public static List<File> unzip(String zipFilename, String outputDirectory, String filter) throws IOException {

		List<File> filterFileList = new ArrayList<>();

		// Without the trailing separator, "/out" + "a.png" would become the sibling file
		// "/outa.png".
		if (!outputDirectory.endsWith(File.separator)) {
			outputDirectory += File.separator;
		}

		File file = new File(outputDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}

		ZipFile     zipFile = new ZipFile(zipFilename);
		InputStream in      = null;
		FileOutputStream out = null;

		for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
			ZipEntry     entry     = entries.nextElement();
			String       entryName = entry.getName();
			// 为了防止zip中包含类似../x.png 这样的包含“..”这样的攻击
			if(TextUtils.isEmpty(entryName) || entryName.contains("..")){
				continue;
			}
			in = zipFile.getInputStream(entry);

			String outFileName = outputDirectory + entryName;
			// Asterisks in entry names are turned into slashes and act as path separators.
			outFileName = outFileName.replaceAll("\\*", "/");
			// Parent directory of the target, e.g. "/out/" + "img/a.png" creates "/out/img". For a
			// directory entry "img/", the path "/out/img/" creates "/out/img" itself.
			File outputFile = new File(outFileName.substring(0, outFileName.lastIndexOf('/')));
			if (!outputFile.exists()) {
				outputFile.mkdirs();
			}

			//判断文件全路径是否为文件夹,如果是则不需要解压
			if (new File(outFileName).isDirectory()) {
				continue;
			}

			Log.d(TAG, "outPath:" + outFileName);
			out = new FileOutputStream(outFileName);
			byte[] buf = new byte[BUFFER_SIZE];

			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.flush();
			// Forces the written bytes to storage before the file is added to the result.
			out.getFD().sync();
			out.close();

			File f = new File(outFileName);
			// String.endsWith with an empty filter matches every file.
			if (f.getName().endsWith(filter)) { // 只保留指定后缀的文件
				filterFileList.add(f);
			}

		}
		zipFile.close();

		Log.d(TAG, "******************解压完毕********************");

		return filterFileList;
	}
}
