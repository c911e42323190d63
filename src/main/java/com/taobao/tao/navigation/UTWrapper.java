/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.tao.navigation;

public class UTWrapper {
}
