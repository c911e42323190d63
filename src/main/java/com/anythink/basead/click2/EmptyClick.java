/*
 * Declares an empty final class with no fields or methods.
 */
package com.anythink.basead.click2;

public final class EmptyClick {
}
