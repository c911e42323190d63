// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf.event): the callback a load reports through.
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    /** @return true when the listener has handled the event */
    boolean onHappen(T event);
}
