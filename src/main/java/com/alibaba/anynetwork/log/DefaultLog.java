package com.alibaba.anynetwork.log;

/**
 * 默认实现
 */
public class DefaultLog implements IANLog{}
