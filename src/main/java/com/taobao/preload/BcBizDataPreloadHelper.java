/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.preload;

public class BcBizDataPreloadHelper {
}
