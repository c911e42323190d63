/*
 * Plain mutable record of one file's upload progress. It holds the file's md5, path and server
 * URL, its sizes, the last segment index, the timing and retry count, and a toString for logging.
 */
package com.alibaba.sharkupload.core.history.bean;

/**
 * 文件分片信息实体
 */
public class FileHistoryEntity {

    public int id;

    public String fileMd5;
    public String filePath;
    public String serverUrl;

    public String uploadResult;

    public long fileSize;// 总长度
    public long uploadedSize;

    /**
     * Starts at -1 rather than 0, marking that no index has been stored yet.
     */
    public int lastUploadIndex = -1;
    //总耗时
    public float costTime;

    public int totalRetryCount;//整个文件的重试次数

    public long lastUpdateTime;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // String fields are wrapped in single quotes, so a null one prints as 'null'; numeric
        // fields print bare.
        sb.append("FileHistoryEntity{")
                .append("id=").append(id)
                .append(", fileMD5=").append('\'').append(fileMd5).append('\'')
                .append(", filePath='").append(filePath).append('\'')
                .append(", serverUrl='").append(serverUrl).append('\'')
                .append(", uploadResult='").append(uploadResult).append('\'')
                .append(", fileSize=").append(fileSize)
                .append(", uploadedSize=").append(uploadedSize)
                .append(", lastUploadIndex=").append(lastUploadIndex)
                .append(", costTime=").append(costTime)
                .append(", totalRetryCount=").append(totalRetryCount)
                .append(", lastUpdateTime=").append(lastUpdateTime)
                .append('}');
        return sb.toString();
    }
}
