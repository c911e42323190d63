/*
 * Empty public class in the encrypt package that declares no members.
 */
package com.taobao.tao.common.encrypt;

public class StringXOR {
}
