/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.tao.sku;

public class CodeTrack4Tcloud {

}
