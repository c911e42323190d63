/*
 * Declares an empty marker interface with no methods.
 */
package com.alibaba.dinamicx.listener;

public interface ITangramRegister {
}
