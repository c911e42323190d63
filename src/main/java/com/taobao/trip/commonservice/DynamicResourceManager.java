package com.taobao.trip.commonservice;

import com.taobao.trip.common.update.DynamicResourcePath;

import java.io.File;

/**
 * The dynamic resources' folders (see DynamicResourcePath). An update backs up the working copy
 * before it writes; when an update was cut off and left the working copy empty, start-up puts the
 * backup back.
 */
public class DynamicResourceManager {

    private static final DynamicResourceManager INSTANCE = new DynamicResourceManager();

    public static DynamicResourceManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        String[] work = new File(DynamicResourcePath.getWorkDir()).list();
        String[] backup = new File(DynamicResourcePath.getBackupDir()).list();
        if ((work == null || work.length == 0) && backup != null && backup.length > 0) {
            DynamicResourcePath.switchDir();
        }
    }
}
