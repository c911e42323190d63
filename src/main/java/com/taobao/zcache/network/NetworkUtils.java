/*
 * Declares a public class with no fields or methods.
 */
package com.taobao.zcache.network;

public class NetworkUtils {
}
