/*
 * Final class with no fields or methods.
 */
package com.anythink.core.common.visibility;

public final class Empty {
}
