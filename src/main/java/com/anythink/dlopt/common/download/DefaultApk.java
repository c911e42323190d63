/*
 * Declares an empty final class that implements ATApk and adds no members.
 */
package com.anythink.dlopt.common.download;

import com.anythink.dlopt.api.ATApk;

public final class DefaultApk implements ATApk {
}
