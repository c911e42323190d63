/*
 * A marker interface with no methods that bounds ReusePool's element type.
 */
package com.bytedance.sdk.component.nh.handler;

public interface Recyclable {

}
