/*
 * Declares a package-private class with no members, visible only inside its own package.
 */
package com.alibaba.android.ultron.ext.event.trigger;

class UltronEventTriggerType {
}
