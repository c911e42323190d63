/*
 * Generic class with no members; VisibilityTracker uses it as a map value type.
 */
package com.anythink.core.common.visibility;

final class TrackerSlot<T> {
}
