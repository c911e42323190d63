/*
 * Declares an empty interface that has no methods to implement.
 */
package com.taobao.taopassword.check;

public interface TPDNSAdapter {
}
