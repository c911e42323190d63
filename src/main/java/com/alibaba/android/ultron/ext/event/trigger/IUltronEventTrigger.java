/*
 * Declares a public interface with no members, so implementers take on no methods.
 */
package com.alibaba.android.ultron.ext.event.trigger;

public interface IUltronEventTrigger {
}
