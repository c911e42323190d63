/*
 * An empty public class: it has no fields, constructors or methods.
 */
package com.taobao.tao.purchase.inject;

public class InjectBinding {
}
