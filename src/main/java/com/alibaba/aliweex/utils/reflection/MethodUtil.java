/*
 * Declares a final class named MethodUtil that has no fields, constructors or methods.
 */
package com.alibaba.aliweex.utils.reflection;

public final class MethodUtil {
}
