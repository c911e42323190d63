package com.alibaba.sharkupload.core.history.bean;

import java.util.ArrayList;

public class FileHistory extends FileHistoryEntity {

    /**
     * Private, so instances come only from within this class.
     */
    private FileHistory() {
        // the segment list is created but not kept
        new ArrayList<>();
    }
}
