// Stand-in for the messaging SDK (com.taobao.message.filetransfer.utils): only the members the app calls; no service behind it.
package com.taobao.message.filetransfer.utils;

public class FileTransferUtils {
    public static Object getDestFileDownloadSuccessTagFile(String p0) {
        return null;
    }
}
