// Stand-in for PublishMtopUpdateInfo from the maker's SDK (com.alibaba.emas.publish.channel.mtop): only the members the app calls.
package com.alibaba.emas.publish.channel.mtop;

public class PublishMtopUpdateInfo {
    public Object payload;
}
