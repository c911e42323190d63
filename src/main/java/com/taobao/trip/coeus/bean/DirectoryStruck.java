/*
 * Describes one file-system entry as a serializable record for listing. makeByFile reads a File's
 * name, extension, absolute path, size, type and modification time into public fields. For a
 * directory it also stores the entries returned by CoeusUtils.listDirectoryStructs as children and
 * sums their sizes. getFileSize turns a byte count into the short text kept in size. Each static
 * method first offers the call to the $surgeonFlag hook and runs its own body only when the hook
 * does not support that id.
 */
package com.taobao.trip.coeus.bean;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.coeus.CoeusUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class DirectoryStruck implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    public List<DirectoryStruck> children;
    public String extension;
    public String fileName;
    public int fileType;// 1 for a directory, 0 for a file
    public String fullPath;
    public String icon;
    public int index;
    public String modifDate;
    public String name;
    public long originalSize;
    public String size;
    public String typeStr;

    public DirectoryStruck() {
    }

    /**
     * The unit is chosen by magnitude: under 1024 bytes the raw count gets B, below 1048576 bytes
     * the count is divided by 1024 for KB, and anything larger is shown in M. The ###.## pattern
     * keeps at most two decimals and drops trailing zeros, so 512 gives 512B, 1536 gives 1.5KB and
     * 3145728 gives 3M.
     */
    public static String getFileSize(long fileSize) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{new Long(fileSize)});
        }
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        float fTemp = ((float) fileSize) / ((float) 1048576);
        if (fileSize < 1024) {
            return "" + fileSize + "B";
        } else if (fTemp < 1.0f) {
            return decimalFormat.format((double) (new Float((double) (((float) fileSize) / 1024.0f)).floatValue())) + "KB";
        } else {
            return decimalFormat.format((double) new Float((double) fTemp).floatValue()) + "M";
        }
    }

    public static DirectoryStruck makeByFile(File file) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (DirectoryStruck) iSurgeon.surgeon$dispatch("1", new Object[]{file});
        } else if (file == null) {
            return null;
        } else {
            DirectoryStruck directoryStruck = new DirectoryStruck();
            directoryStruck.name = file.getName();
            // Name and extension are split only for non-directories, and only when the character
            // searched by lastIndexOf is present and is not the last character. So photo.jpg gives
            // extension jpg and fileName photo, .bashrc gives extension bashrc and an empty
            // fileName, and README leaves both null.
            if (!file.isDirectory() && !TextUtils.isEmpty(file.getName())) {
                String name = file.getName();
                int lastIndexOf = name.lastIndexOf(46);
                if (lastIndexOf > -1 && lastIndexOf < name.length() - 1) {
                    directoryStruck.extension = name.substring(lastIndexOf + 1);
                    directoryStruck.fileName = name.substring(0, lastIndexOf);
                }
            }
            directoryStruck.fullPath = file.getAbsolutePath();
            if (file.isDirectory()) {
                directoryStruck.fileType = 1;
                List<DirectoryStruck> listDirectoryStructs = CoeusUtils.listDirectoryStructs(file);
                directoryStruck.children = listDirectoryStructs;
                // A directory's originalSize is the sum of its listed children's originalSize
                // values; a null or empty list leaves it 0, so size reads 0B.
                long j = 0;
                if (!(listDirectoryStructs == null || listDirectoryStructs.size() <= 0)) {
                    for (DirectoryStruck directoryStruck2 : directoryStruck.children) {
                        j += directoryStruck2.originalSize;
                    }
                }
                directoryStruck.originalSize = j;
                directoryStruck.size = getFileSize(j);
                directoryStruck.typeStr = "folder";
                directoryStruck.icon = "folder";
            } else {
                directoryStruck.fileType = 0;
                directoryStruck.originalSize = file.length();
                directoryStruck.size = getFileSize(file.length());
                directoryStruck.typeStr = "file";
                directoryStruck.icon = "file";
            }
            // index counts the pieces of the absolute path split on slashes, keeping the leading
            // empty piece, so /sdcard/a.txt gives 3.
            String[] split = file.getAbsolutePath().split("/");
            if (split != null) {
                directoryStruck.index = split.length;
            }
            directoryStruck.modifDate = CoeusUtils.formatDate(new Date(file.lastModified()));
            return directoryStruck;
        }
    }
}
