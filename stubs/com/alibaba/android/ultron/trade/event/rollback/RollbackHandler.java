// Stand-in for RollbackHandler from the maker's SDK (com.alibaba.android.ultron.trade.event.rollback): only the members the app calls.
package com.alibaba.android.ultron.trade.event.rollback;

/**
 * Undoes what an event changed. Callers implement either the short or the long name; each
 * reaches the other's implementation.
 */
public interface RollbackHandler {
    default void a() {
        rollback();
    }

    default void rollback() {
    }
}
