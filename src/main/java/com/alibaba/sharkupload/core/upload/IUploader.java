/*
 * Declares three nested types for uploads: a parameter holder, a result holder and an abstract
 * progress type. None of them carries behaviour beyond toString.
 */
package com.alibaba.sharkupload.core.upload;

import java.util.HashMap;
import java.util.Map;

public interface IUploader {

    final class UploadInfo {
        /**
         * This map is the only live value in toString. Every other listed field prints as null, 0
         * or 0L.
         */
        public HashMap<String, String> params = new HashMap<>();

        @Override
        public String toString() {
            return "UploadInfo{" +
                    "serverUrl='" + (String) null + '\'' +
                    ", filePath='" + (String) null + '\'' +
                    ", startPosition=" + 0L +
                    ", size=" + 0L +
                    ", params=" + params +
                    ", index=" + 0 +
                    ", fileMD5='" + (String) null + '\'' +
                    ", extra=" + (Object) null +
                    '}';
        }
    }

    final class UploadResult {

        /**
         * These fields are private and have no accessors in this class, so only toString exposes
         * them. responseCode always prints 0.
         */
        private boolean success;
        private boolean finished;
        private Map<String, String> headers;
        private String responseBody;
        private Throwable throwable;

        @Override
        public String toString() {
            return "UploadResult{" +
                    "isSuccess=" + success +
                    ", isFinish=" + finished +
                    ", responseCode=" + 0 +
                    ", headers=" + headers +
                    ", responseBody='" + responseBody + '\'' +
                    ", throwable=" + throwable +
                    '}';
        }
    }

    abstract class UploadProgress {
    }
}
