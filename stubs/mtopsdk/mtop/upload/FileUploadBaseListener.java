// Stand-in for the MTOP file-upload client (mtopsdk.mtop.upload): the stages of a file upload; each does nothing unless overridden.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    default void onStart() {
    }

    default void onProgress(int progress) {
    }

    default void onFinish(String result) {
    }

    default void onError(String retCode, String retMsg) {
    }

    default void onFinish(UploadFileInfo fileInfo, String result) {
    }

    default void onError(String retCode, String retMsg, String httpCode) {
    }
}
