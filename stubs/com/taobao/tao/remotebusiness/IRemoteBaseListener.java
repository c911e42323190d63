// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): only the members the app calls; no service behind it.
package com.taobao.tao.remotebusiness;

import android.content.Context;
import com.taobao.taopassword.listener.TPListener;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener {
    default void onCached(MtopCacheEvent p0, BaseOutDo p1, Object p2) {
        
    }
    void onSuccess(int p0, MtopResponse p1, BaseOutDo p2, Object p3);
    void onError(int p0, MtopResponse p1, Object p2);
    void onSystemError(int p0, MtopResponse p1, Object p2);
    default void request(Context p0, Object p1, TPListener p2) {
        
    }
    default void cancel() {
        
    }
}
