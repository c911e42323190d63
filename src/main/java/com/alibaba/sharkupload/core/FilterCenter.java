package com.alibaba.sharkupload.core;

/**
 * Declares no fields or methods of its own.
 */
public class FilterCenter {
}
