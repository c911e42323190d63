/*
 * Describes one local file as an IUploaderTask for the upload library: a local path, a file type,
 * a key and a business type. The setters are package-private, so only code in this package fills
 * in a task. The uploader builder sets both the path and the key to the source path. It may later
 * replace only the path with a compressed copy, so the key stays on the original file.
 */
package com.taobao.trip.commonbusiness.foam.upload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uploader.export.IUploaderTask;

import java.util.Map;

public class PhotoTask implements IUploaderTask {
    /**
     * Static hook checked at the start of every method in this class. When InstrumentAPI.support
     * reports that it handles the given id, the method returns whatever surgeon$dispatch yields,
     * or simply returns for setters, and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String MtopUploadBiz = "alitrip";
    /**
     * Stays the file type unless setFileType is called, so a task built without that call reports
     * ".jpg" whatever the file holds.
     */
    private static final String DEFAULT_FILE_TYPE = ".jpg";

    /**
     * 文件在本地的路径
     */
    private String filePath;
    /**
     * 文件类型
     */
    private String fileType = DEFAULT_FILE_TYPE;
    /**
     * 任务标识，取原文件路径
     */
    private String key;
    /**
     * 上传的附加信息
     */
    private Map<String, String> metaInfo;

    @NonNull
    @Override
    public String getFilePath() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return filePath;
    }

    void setFilePath(String filePath) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, filePath});
            return;
        }
        this.filePath = filePath;
    }

    @NonNull
    @Override
    public String getFileType() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return fileType;
    }

    void setFileType(String fileType) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fileType});
            return;
        }
        this.fileType = fileType;
    }

    public String getKey() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return key;
    }

    void setKey(String key) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, key});
            return;
        }
        this.key = key;
    }

    void setMetaInfo(Map<String, String> metaInfo) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, metaInfo});
            return;
        }
        this.metaInfo = metaInfo;
    }

    @Nullable
    @Override
    public Map<String, String> getMetaInfo() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Map) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return null;
    }

    /**
     * Final, so subclasses cannot change it; without a dispatch handler every task reports
     * "alitrip" as its business type.
     */
    @NonNull
    @Override
    public final String getBizType() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return MtopUploadBiz;
    }
}
