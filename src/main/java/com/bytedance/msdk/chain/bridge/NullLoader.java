/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.msdk.chain.bridge;

public class NullLoader {
}
