// Stand-in for the ARUP file-upload SDK (com.uploader): what a finished upload reports.
package com.uploader.export;

import java.util.Map;

public interface ITaskResult {
    String getFileUrl();

    String getBizResult();

    Map<String, String> getResult();
}
