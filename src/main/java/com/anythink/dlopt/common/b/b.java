/*
 * Declares an empty interface b with no methods or constants.
 */
package com.anythink.dlopt.common.b;

public interface b {
}
