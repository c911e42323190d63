/*
 * Identifies an uploaded file. Equality uses only fileMd5 and serverUrl, so two keys that differ
 * only in filePath are equal.
 */
package com.alibaba.sharkupload.core.history.bean;

import android.text.TextUtils;

/**
 * 文件唯一标示
 */
public class FileKey {

    public String fileMd5;// 文件的md5
    public String filePath;
    public String serverUrl;

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FileKey)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // TextUtils.equals treats two nulls as equal, so keys with unset fields can still match.
        return TextUtils.equals(this.fileMd5, FileKey.class.cast(obj).fileMd5)
                && TextUtils.equals(this.serverUrl, FileKey.class.cast(obj).serverUrl);
    }

    @Override
    public int hashCode() {
        // Hashes fileMd5 alone, which keeps it consistent with equals because equal keys share
        // fileMd5; fileMd5 must be set before hashing or a NullPointerException follows.
        return this.fileMd5.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileKey{")
                .append("serverUrl=").append('\'').append(serverUrl).append('\'')
                .append(", filePath='").append(filePath).append('\'')
                .append(", fileMD5=").append('\'').append(fileMd5).append('\'')
                .append('}');
        return sb.toString();
    }
}
