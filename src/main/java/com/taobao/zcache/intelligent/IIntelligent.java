/*
 * Declares a public interface with no methods.
 */
package com.taobao.zcache.intelligent;

public interface IIntelligent {
}
