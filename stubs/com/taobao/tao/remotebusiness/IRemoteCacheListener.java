// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): the callback for a reply served from the response cache.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;

public interface IRemoteCacheListener extends MtopListener {
    void onCached(MtopCacheEvent event, BaseOutDo outDo, Object requestContext);
}
