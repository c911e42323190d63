/*
 * Declares an empty final class with no fields or methods.
 */
package com.anythink.core.common.cache3;

public final class CachePlaceholder {
}
