// Stand-in for the TLog logging SDK (com.taobao.tao.log): the log levels, from verbose to none (N).
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E, N
}
