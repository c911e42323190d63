/*
 * A serializable, vendor-neutral holder for one received push, filled field by field (as
 * PushUtils.getXiaoMiPushMessage does) and printed with every field by toString.
 */
package com.zenvelix.xpush.message;

import com.zenvelix.xpush.Channel;

import java.io.Serializable;

public class PushMessage implements Serializable {

    public String content;

    public String description;

    public String title;

    public Channel channel;

    /**
     * Milliseconds since the epoch; PushUtils sets it when the message is converted, not from any
     * value carried by the vendor message.
     */
    public long timestamp;

    @Override
    public String toString() {
        return "PushMessage{" +
                "content='" + content + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", channel=" + channel +
                ", timestamp=" + timestamp +
                '}';
    }
}
