package com.taobao.trip.coeus;

import com.taobao.trip.coeus.bean.DirectoryStruck;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date formatting and directory listing for the devtools messages.
 */
public class CoeusUtils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }

    /**
     * The entries of a directory, each described by DirectoryStruck.makeByFile (which lists
     * sub-directories in turn). Null when the file is no readable directory.
     */
    public static List<DirectoryStruck> listDirectoryStructs(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        List<DirectoryStruck> list = new ArrayList<>();
        for (File file : files) {
            list.add(DirectoryStruck.makeByFile(file));
        }
        return list;
    }
}
