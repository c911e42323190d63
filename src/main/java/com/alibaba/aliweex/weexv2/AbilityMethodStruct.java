/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.alibaba.aliweex.weexv2;

class AbilityMethodStruct {
}
