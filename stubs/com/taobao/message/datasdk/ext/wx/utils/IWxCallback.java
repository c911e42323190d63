// Stand-in for the messaging SDK (com.taobao.message.datasdk.ext.wx.utils): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.ext.wx.utils;

import com.taobao.message.filetransfer.datasource.filetransferdetail.remote.NetBigFileDownloader;

public interface IWxCallback {
    default void onError(int p0, String p1) {
        
    }
    default void onSuccess(NetBigFileDownloader p0, String p1) {
        
    }
}
