/*
 * Routes messages by channel name to the registered container adapter that exposes a matching
 * message channel, then asks that adapter to refresh. Adapters join and leave a lazily created set
 * through register and unregister. postMessage looks the channel up via findMessageChannel,
 * delivers the message and calls notifyDataSetChanged. All set access locks on the class object,
 * so one lock is shared by every LinkageManger instance.
 */
package com.taobao.android.detail.core.open.linkage;

import android.text.TextUtils;

import com.taobao.android.detail.core.open.IContainerAdapter;
import com.taobao.android.detail.core.open.MessageChannelResult;
import com.taobao.android.detail.datasdk.linkage.AbsDetailMessageChannel;

import java.util.HashSet;
import java.util.Iterator;

public class LinkageManger {
    /**
     * Created on the first registration and only cleared afterwards, never reset to null; as a
     * HashSet, it keeps one entry when the same adapter is registered twice.
     */
    private HashSet<IContainerAdapter> containerAdapterSet;

    public void clearContainerAdapter() {
        synchronized (LinkageManger.class) {
            if (this.containerAdapterSet != null) {
                this.containerAdapterSet.clear();
            }
            return;
        }
    }

    public MessageChannelResult findMessageChannel(String channelName) {
        // This null check runs outside the lock, so with no adapter ever registered the lookup
        // returns null without locking.
        if (this.containerAdapterSet == null) {
            return null;
        }
        synchronized (LinkageManger.class) {
            // HashSet iteration order is unspecified, so when two adapters expose the same channel
            // name, which one receives the message is not defined.
            for (Iterator iterator = this.containerAdapterSet.iterator(); iterator.hasNext(); ) {
                IContainerAdapter iContainerAdapter = (IContainerAdapter) iterator.next();
                AbsDetailMessageChannel absDetailMessageChannel = iContainerAdapter.getMessageChannel(channelName);
                if (absDetailMessageChannel != null)
                    return new MessageChannelResult(iContainerAdapter, absDetailMessageChannel);
            }
            return null;
        }
    }

    public boolean postMessage(String channelName, Object message) {
        // Empty or null channel names and null messages return false before any search.
        if (!TextUtils.isEmpty(channelName) && message != null) {
            MessageChannelResult messageChannelResult = findMessageChannel(channelName);
            if (messageChannelResult != null) {
                AbsDetailMessageChannel absDetailMessageChannel = messageChannelResult.messageChannel;
                if (absDetailMessageChannel != null) {
                    absDetailMessageChannel.onMessage(message);
                    if (messageChannelResult.containerAdapter != null)
                        messageChannelResult.containerAdapter.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }

    public void registerContainerAdapter(IContainerAdapter iContainerAdapter) {
        synchronized (LinkageManger.class) {
            if (this.containerAdapterSet == null)
                this.containerAdapterSet = new HashSet<>();
            this.containerAdapterSet.add(iContainerAdapter);
            return;
        }
    }

    public void unRegisterContainerAdapter(IContainerAdapter iContainerAdapter) {
        synchronized (LinkageManger.class) {
            if (this.containerAdapterSet != null)
                this.containerAdapterSet.remove(iContainerAdapter);
            return;
        }
    }
}
