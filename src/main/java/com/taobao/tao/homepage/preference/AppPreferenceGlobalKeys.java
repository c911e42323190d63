/*
 * Empty public class marked deprecated, so any use of it draws compiler warnings.
 */
package com.taobao.tao.homepage.preference;

@Deprecated
public class AppPreferenceGlobalKeys {
}
