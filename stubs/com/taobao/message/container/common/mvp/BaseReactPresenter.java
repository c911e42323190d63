// Stand-in for the messaging SDK (com.taobao.message.container.common.mvp): the presenter of a chat component; keeps the latest state it sets and bubbles events up the container.
package com.taobao.message.container.common.mvp;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;

public abstract class BaseReactPresenter<S extends BaseState> extends EventProcessor {
    private S state;

    public void start() {
    }

    protected void setState(S state) {
        this.state = state;
    }

    public S getState() {
        return state;
    }

    /** Whether the presenter handled the event; the base handles none. */
    public boolean handleEvent(BubbleEvent<?> event) {
        return false;
    }
}
