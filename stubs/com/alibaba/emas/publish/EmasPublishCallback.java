// Stand-in for EmasPublishCallback from the maker's SDK (com.alibaba.emas.publish): only the members the app calls.
package com.alibaba.emas.publish;

public interface EmasPublishCallback {
    void updateCallback(com.alibaba.emas.publish.channel.mtop.PublishMtopUpdateInfo info);
    void fullAmountNotify(com.alibaba.emas.publish.channel.slide.PublishSlideUpdateInfo info);
}
