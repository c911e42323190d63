/*
 * Declares a public class with no fields or methods.
 */
package com.alibaba.android.ultron.ext.event.trigger;

public class UltronEventTriggerAsyncConfig {
}
