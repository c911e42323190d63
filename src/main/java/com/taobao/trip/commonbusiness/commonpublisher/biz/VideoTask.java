/*
 * Carries the parameters of one upload for the uploader library: a file path, a file type, a fixed
 * business type and no meta info. VideoUploader fills in the path, type and key before handing the
 * task to the upload manager.
 */
package com.taobao.trip.commonbusiness.commonpublisher.biz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uploader.export.IUploaderTask;

import java.util.Map;

public class VideoTask implements IUploaderTask {

    /**
     * 统一设置的bizType
     */
    private static final String MtopUploadBiz = "wantu_alitrip";

    private static final String DEFAULT_FILE_TYPE = ".mp4";

    private String key;

    /**
     * 文件地址
     */
    private String filePath;


    private String fileType;


    /**
     * 获取上传的文件地址
     */
    @Override
    @NonNull
    public String getFilePath() {
        return filePath;
    }


    @Override
    @NonNull
    public String getFileType() {
        // Falls back to ".mp4" when no type was set, for example when the path has no dot;
        // VideoUploader passes the extension without a dot, such as "mp4".
        return fileType == null ? DEFAULT_FILE_TYPE : fileType;
    }

    @Override
    @NonNull
    public String getBizType() {
        return MtopUploadBiz;
    }

    @Nullable
    @Override
    public Map<String, String> getMetaInfo() {
        return null;
    }

    public String getKey() {
        return key;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
