/*
 * An empty generic class with one type parameter and no members.
 */
package com.taobao.tao.purchase.inject;

public class Lazy<T> {
}
