/*
 * Declares a utility class in the util package with no members.
 */
package com.alibaba.sharkupload.core.util;

public class FileUtil {
}
