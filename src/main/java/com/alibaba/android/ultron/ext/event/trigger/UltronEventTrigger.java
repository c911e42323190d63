/*
 * Declares a public class that implements both trigger interfaces while adding no fields or
 * methods of its own.
 */
package com.alibaba.android.ultron.ext.event.trigger;

public class UltronEventTrigger implements IUltronEventTrigger, UltronEventTriggerHandler {
}
