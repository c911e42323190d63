/*
 * Declares an empty final utility class with no members.
 */
package com.kwad.framework.util;

public final class FrameworkUtils {
}
