/*
 * Declares an empty public class with no fields or methods.
 */
package com.alibaba.anynetwork.log;

public class Utils {}
