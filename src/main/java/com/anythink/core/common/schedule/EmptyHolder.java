/*
 * Declares an empty final class with no fields or methods.
 */
package com.anythink.core.common.schedule;

public final class EmptyHolder {}
