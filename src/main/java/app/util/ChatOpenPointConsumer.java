/*
 * Consumer that forwards each map entry it receives, together with the stored list and resource,
 * to one of two static handlers on ChatOpenPointProcessor, chosen by the kind fixed at
 * construction.
 */
package app.util;

import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.container.config.adapter.impl.PageConfigAdapter;
import com.taobao.message.container.config.model.ResourceModel;

import java.util.List;
import java.util.Map;

public final class ChatOpenPointConsumer implements JAVA8.Consumer {
    /**
     * 0 selects ChatOpenPointProcessor.c; any other value selects ChatOpenPointProcessor.a.
     */
    public final int kind;
    public final List items;
    public final ResourceModel resource;

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Map.Entry in both branches; anything else throws
                // ClassCastException.
                PageConfigAdapter.ChatOpenPointProcessor.c(this.items, this.resource, (Map.Entry) obj);
                return;
            default:
                PageConfigAdapter.ChatOpenPointProcessor.a(this.items, this.resource, (Map.Entry) obj);
                return;
        }
    }

    public ChatOpenPointConsumer(List items, ResourceModel resource, int kind) {
        this.kind = kind;
        this.items = items;
        this.resource = resource;
    }
}
