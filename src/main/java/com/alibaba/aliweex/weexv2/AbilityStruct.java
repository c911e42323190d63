/*
 * Declares the empty element type that MuiseAbilityMiddleware parses its bundled JSON array into.
 */
package com.alibaba.aliweex.weexv2;

class AbilityStruct {
}
