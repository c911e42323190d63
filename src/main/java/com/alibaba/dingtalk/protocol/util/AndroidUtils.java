/*
 * Declares a utility class in the util package that holds no members.
 */
package com.alibaba.dingtalk.protocol.util;

public class AndroidUtils {
}
