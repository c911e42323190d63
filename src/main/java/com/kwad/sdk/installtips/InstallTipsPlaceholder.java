/*
 * Empty public class with no members or behavior.
 */
package com.kwad.sdk.installtips;

public final class InstallTipsPlaceholder {
}
