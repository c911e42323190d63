/*
 * Eagerly created single LogProxy, reachable only through getInstance because the constructor is
 * private.
 */
package com.alibaba.anynetwork.log;

/**
 * log 方法代理容器
 */
public class LogProxy implements IANLog{

    private static LogProxy instance = new LogProxy();

    private LogProxy() {
    }

    public static LogProxy getInstance() {
        return instance;
    }
}
