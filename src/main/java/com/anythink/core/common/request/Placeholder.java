/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.anythink.core.common.request;

public final class Placeholder {
}
