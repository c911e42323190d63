package com.alibaba.anynetwork.log;

/**
 * 日志输出端
 */
public interface IANLog {}
