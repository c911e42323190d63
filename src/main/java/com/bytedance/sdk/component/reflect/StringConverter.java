/*
 * Turns a string into a value of the requested class.
 */
package com.bytedance.sdk.component.reflect;

public interface StringConverter {

    Object parse(Class cls, String str);
}
