/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.anythink.dlopt.common.download;

public final class ApkConfig {
}
