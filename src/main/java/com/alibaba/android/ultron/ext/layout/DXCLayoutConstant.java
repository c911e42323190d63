/*
 * Declares a public class with no fields or methods.
 */
package com.alibaba.android.ultron.ext.layout;

public class DXCLayoutConstant {
}
