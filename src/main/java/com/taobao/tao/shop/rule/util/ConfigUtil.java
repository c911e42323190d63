/*
 * Empty class with no fields or methods.
 */
package com.taobao.tao.shop.rule.util;

public class ConfigUtil {
}
