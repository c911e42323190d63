/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.alibaba.aliweex.weexv2;

public class MuisePageLogUtil {
}
