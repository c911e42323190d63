/*
 * Final class with no fields or methods, usable only as a type.
 */
package com.anythink.core.common.resource.cache;

public final class CacheEntry {
}
